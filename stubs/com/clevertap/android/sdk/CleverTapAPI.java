/*
 * Stand-in for CleverTap's SDK client: the served SDK has neither these handlers nor
 * InvalidEventNameException, and its work is uploading to CleverTap's servers. Each push is queued
 * in order, as the SDK queues them for upload: {"type": "event", "evtName", "evtData"},
 * {"type": "profile", "profile"} or {"type": "data", "data": {"tk": token, "register"}}.
 */
package com.clevertap.android.sdk;

import android.content.Context;

import com.clevertap.android.sdk.exceptions.InvalidEventNameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {
	private static CleverTapAPI instance;
	public final List<Map<String, Object>> queue = new ArrayList<Map<String, Object>>();
	public final EventHandler event = new EventHandler();
	public final ProfileHandler profile = new ProfileHandler();
	public final DataHandler data = new DataHandler();

	/**
	 * The context is ignored, and one instance serves the whole process, unlike the SDK, which
	 * reads its account settings from the app's manifest through the context.
	 */
	public static synchronized CleverTapAPI getInstance(Context context) {
		if (instance == null) {
			instance = new CleverTapAPI();
		}
		return instance;
	}

	/** The SDK's own logging: this stand-in logs nothing. */
	public static void setDebugLevel(int level) {
	}

	/** Lets the SDK keep the profile on the device: this stand-in keeps only the queue. */
	public void enablePersonalization() {
	}

	private synchronized void queue(String type, String key, Object value, String name) {
		Map<String, Object> entry = new HashMap<String, Object>();
		entry.put("type", type);
		entry.put(key, value);
		if (name != null) {
			entry.put("evtName", name);
		}
		queue.add(entry);
	}

	public class EventHandler {
		public void push(String name, Map<String, Object> properties) {
			queue("event", "evtData", new HashMap<String, Object>(properties), name);
		}

		public void push(String name, Map<String, Object> details,
				ArrayList<HashMap<String, Object>> items) throws InvalidEventNameException {
			if (name == null || name.trim().isEmpty()) {
				throw new InvalidEventNameException("Event name is empty");
			}
			Map<String, Object> evtData = new HashMap<String, Object>(details);
			evtData.put("Items", new ArrayList<HashMap<String, Object>>(items));
			queue("event", "evtData", evtData, name);
		}
	}

	public class ProfileHandler {
		public void push(Map<String, Object> properties) {
			queue("profile", "profile", new HashMap<String, Object>(properties), null);
		}
	}

	public class DataHandler {
		public void pushGcmRegistrationId(String token, boolean register) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("tk", token);
			data.put("register", register);
			queue("data", "data", data, null);
		}
	}
}
