/*
 * Stand-in for Play services' GoogleCloudMessaging, which no registry serves; GCM is Google's push
 * server. register makes the registration id of this app for the given sender ids (project numbers).
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	/**
	 * @throws IOException when no sender id is given or one is not a project number
	 */
	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		for (String senderId : senderIds) {
			if (senderId == null || !senderId.matches("\\d+")) {
				throw new IOException("INVALID_SENDER " + senderId);
			}
		}
		// A name-based UUID of the package and sender ids, the same on every call, made with no
		// request to Google's servers, unlike Play services.
		String key = context.getPackageName() + Arrays.toString(senderIds);
		return UUID.nameUUIDFromBytes(key.getBytes()).toString();
	}
}
