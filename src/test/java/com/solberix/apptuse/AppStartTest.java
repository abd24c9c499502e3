/*
 * Checks what app start leaves behind once AppTest has waited for the background registration: the
 * init and registration log lines, the token pushed to CleverTap, and that the launcher intent
 * opens SlidingActivity.
 */
package com.solberix.apptuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solberix.apptuse.slide.SlidingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class AppStartTest extends AppTest {

	@Test
	public void startHandsGcmIdToCleverTapAndOpensSlidingActivity() throws Exception {
		// register derives the id only from the package name and the sender ids, so asking again
		// with the same sender gives the id the app received at start.
		String id = GoogleCloudMessaging.getInstance(app)
				.register(app.getString(R.string.clevertap_sender_id));
		String logs = ShadowLog.getLogsForTag("Application").toString();
		assertTrue(logs, logs.contains("clevertap Initialized."));
		assertTrue(logs, logs.contains("Device registered, registration id=" + id));
		// lastPush is the newest queued entry, so nothing may push to CleverTap between the
		// registration and this check.
		assertEquals(Map.of("tk", id, "register", true), lastPush().get("data"));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SlidingActivity.class.getName(), launch.getComponent().getClassName());
		Robolectric.buildActivity(SlidingActivity.class, launch).setup();
	}
}
