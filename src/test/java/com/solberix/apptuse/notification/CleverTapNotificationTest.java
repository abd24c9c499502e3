/*
 * Sends CleverTap pushes as broadcasts and checks what the app's receivers post and what a tap
 * opens: nt is the title, NM or nm the message, and wzrk_sound the sound. Blank or missing
 * messages post nothing.
 */
package com.solberix.apptuse.notification;

import static com.solberix.apptuse.AppTest.Notifications.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.solberix.apptuse.AppTest;

import org.junit.Test;

public class CleverTapNotificationTest extends AppTest {

	/** Broadcasts a CleverTap push as GCM does, to the receivers the manifest declares. */
	private void push(String... extras) {
		app.sendBroadcast(intent("com.google.android.c2dm.intent.RECEIVE", extras));
		// Broadcast receivers run on the main looper, so idling it delivers the push before the
		// asserts run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushPostsNotificationThatOpensSlidingActivity() throws Exception {
		push("NM", "New in", "nt", "Shop", "wzrk_dl", "app://new", "wzrk_sound", "TRUE",
				"wzrk_id", "42");
		Notification notification = posted.get(0);
		assertShows("Shop", "New in", notification);
		// wzrk_sound written TRUE, in capitals, still gives the default notification sound.
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, notification.sound);
		Intent opened = tap(notification);
		assertEquals("New in", opened.getStringExtra("NM"));
		assertEquals("42", opened.getStringExtra("wzrk_id"));
		assertEquals("app://new", opened.getStringExtra("wzrk_dl"));
		// The tap passes the push keys on to SlidingActivity, plus wzrk_rts as a positive long.
		assertTrue(opened.getLongExtra("wzrk_rts", 0) > 0);
	}

	@Test
	public void soundOnlyWhenAskedAndBlankMessagesDropped() {
		push("nm", "Quiet", "wzrk_sound", "false");
		push("nm", "Quiet too");
		// Both false and a missing wzrk_sound leave sound null.
		assertNull(posted.get(0).sound);
		assertNull(posted.get(1).sound);
		push("nm", "  ", "nt", "Blank");
		push("nt", "No message");
		// A whitespace-only nm and a missing one post nothing, so the count stays at 2.
		assertEquals(2, posted.size());
	}
}
