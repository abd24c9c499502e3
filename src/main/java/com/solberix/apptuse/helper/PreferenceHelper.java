/*
 * Reads strings from the default SharedPreferences of the given context; a key that was never set
 * gives an empty string rather than null.
 */
package com.solberix.apptuse.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's shared preferences.
 */
public class PreferenceHelper {
	private final SharedPreferences preferences;

	public PreferenceHelper(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * The stored string, or "" when the key is not set.
	 */
	public String getPreference(String key) {
		return preferences.getString(key, "");
	}
}
