/*
 * Runs once per process start: sets up CTHelper with this application, then calls
 * registerBackground on it.
 */
package com.solberix.apptuse;

import android.app.Application;

import com.solberix.apptuse.clevertap.CTHelper;

/**
 * The app's start: sets up CleverTap and registers this device for its pushes.
 */
public class ApptuseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CTHelper.init(this).registerBackground();
	}
}
