/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, read from the extras of the intent that
 * delivers it: "from" is the sender; "gcm.notification.title", "gcm.notification.body" and
 * "gcm.notification.click_action" are the notification payload (none when no such extra is sent);
 * every other extra, but those under "google." or "gcm." and "collapse_key", is the data payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
	private static final String NOTIFICATION = "gcm.notification.";
	private final Bundle extras;

	public RemoteMessage(Bundle extras) {
		this.extras = extras;
	}

	public String getFrom() {
		return extras.getString("from");
	}

	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<String, String>();
		for (String key : extras.keySet()) {
			if (!key.startsWith("google.") && !key.startsWith("gcm.")
					&& !key.equals("from") && !key.equals("collapse_key")) {
				// Non-string extras are turned into text here; FCM's data payload holds only
				// strings.
				data.put(key, String.valueOf(extras.get(key)));
			}
		}
		return data;
	}

	public Notification getNotification() {
		for (String key : extras.keySet()) {
			if (key.startsWith(NOTIFICATION)) {
				return new Notification();
			}
		}
		return null;
	}

	public class Notification {
		public String getTitle() {
			return extras.getString(NOTIFICATION + "title");
		}

		public String getBody() {
			return extras.getString(NOTIFICATION + "body");
		}

		public String getClickAction() {
			return extras.getString(NOTIFICATION + "click_action");
		}
	}
}
