/*
 * Runs ApptuseFirebaseMessagingService on FCM intents built here and checks which messages post a
 * notification, what it shows and what a tap opens. The last test starts
 * ApptuseFirebaseInstanceIDService and reads its log.
 */
package com.solberix.apptuse.firebase;

import static com.solberix.apptuse.AppTest.Notifications.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solberix.apptuse.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class FirebaseServicesTest extends AppTest {

	/** Delivers an FCM message as Play services does, its keys and values as extras. */
	private void deliver(String... extras) {
		// Adds a from extra, then runs create and one onStartCommand, which hands the message to
		// onMessageReceived.
		Robolectric.buildService(ApptuseFirebaseMessagingService.class,
				intent("com.google.firebase.MESSAGING_EVENT", extras).putExtra("from", "123"))
				.create().startCommand(0, 1);
	}

	@Test
	public void dataMessagePostsNotificationThatOpensSlidingActivity() throws Exception {
		deliver("title", "Sale", "body", "Half price", "click_action", "app://sale");
		Notification notification = posted.get(0);
		assertShows("Sale", "Half price", notification);
		assertNotNull(notification.sound);
		Intent opened = tap(notification);
		// The data payload reaches SlidingActivity as ftitle, fbody and f_deeplink, with f_rts set
		// to a positive long.
		assertEquals("Sale", opened.getStringExtra("ftitle"));
		assertEquals("Half price", opened.getStringExtra("fbody"));
		assertEquals("app://sale", opened.getStringExtra("f_deeplink"));
		assertTrue(opened.getLongExtra("f_rts", 0) > 0);
	}

	@Test
	public void messageBranches() throws Exception {
		// A message carrying wzrk_pn posts nothing from this service.
		deliver("wzrk_pn", "true", "nm", "CleverTap's own");
		assertEquals(0, posted.size());
		// An empty click_action still posts a notification, but its intent has no f_deeplink
		// extra.
		deliver("title", "No link", "body", "text", "click_action", "");
		assertFalse(tap(posted.get(0)).hasExtra("f_deeplink"));
		// A notification payload with no data posts too, so posted now holds two.
		deliver("gcm.notification.title", "Note", "gcm.notification.body", "Shown");
		assertShows("Note", "Shown", posted.get(1));
		deliver("title", "Data", "body", "one", "gcm.notification.body", "two");
		// A message with both data and notification keys posts one notification, not two: 3 in
		// all.
		assertEquals(3, posted.size());
	}

	@Test
	public void tokenRefreshLogsThisAppsToken() {
		// One start triggers onTokenRefresh, whose log line must carry the token that
		// FirebaseInstanceId gives.
		Robolectric.buildService(ApptuseFirebaseInstanceIDService.class).create().startCommand(0, 1);
		String logs = ShadowLog.getLogsForTag("ApptuseFirebase").toString();
		assertTrue(logs, logs.contains("Refreshed token: " + FirebaseInstanceId.getInstance().getToken()));
	}
}
