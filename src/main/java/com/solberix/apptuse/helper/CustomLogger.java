/*
 * Sends every message to Android's debug log under the caller's tag.
 */
package com.solberix.apptuse.helper;

import android.util.Log;

/**
 * The app's one way to log.
 */
public class CustomLogger {

	public static void showLog(String tag, String message) {
		Log.d(tag, message);
	}
}
