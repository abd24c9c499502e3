/*
 * Base class for the Robolectric tests: each test gets the application Robolectric started, waits
 * until its background GCM registration has finished, and begins with an empty list of posted
 * notifications. The Notifications shadow records every notify call in a static list that tests
 * read by index. tap and assertShows check what a notification shows and what it opens, and
 * lastPush reads what reached CleverTap. After each test the CTHelper singleton is cleared so that
 * the next application builds its own.
 */
package com.solberix.apptuse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.clevertap.android.sdk.CleverTapAPI;
import com.solberix.apptuse.clevertap.CTHelper;
import com.solberix.apptuse.slide.SlidingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Each test runs on the app as Android starts it, once its GCM registration is done. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.Notifications.class)
public abstract class AppTest {
	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void awaitStart() throws Exception {
		// A task queued on AsyncTask's serial executor runs after the registration.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.execute(done::countDown);
		// The result of await is not checked: if the registration never finishes, the test still
		// goes on after 10 seconds without failing here.
		done.await(10, TimeUnit.SECONDS);
		// Runs whatever the background work posted to the main thread, before the test body
		// starts.
		shadowOf(Looper.getMainLooper()).idle();
		// posted is static and outlives each test, so it is emptied here; tests then count from
		// index 0.
		Notifications.posted.clear();
	}

	/** Robolectric makes a new app for each test in one process: CTHelper must set up anew. */
	@After
	public void forgetCTHelper() throws Exception {
		// Depends on CTHelper keeping a static field named exactly instance; renaming that field
		// makes every test fail with NoSuchFieldException.
		Field helper = CTHelper.class.getDeclaredField("instance");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	/** An intent carrying the given keys and values as extras. */
	protected static Intent intent(String action, String... extras) {
		Intent intent = new Intent(action);
		// extras alternate key and value: intent("a", "k", "v") puts k=v, and an odd count throws
		// ArrayIndexOutOfBoundsException at extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	protected Map<String, Object> lastPush() {
		// Nothing in these tests clears the queue, so it keeps pushes from earlier tests and only
		// the newest entry is read; an empty queue throws at get(-1).
		List<Map<String, Object>> queue = CleverTapAPI.getInstance(app).queue;
		return queue.get(queue.size() - 1);
	}

	/** Keeps every notification posted, also one whose id replaced another in a still clock. */
	@Implements(NotificationManager.class)
	public static class Notifications extends ShadowNotificationManager {
		public static final List<Notification> posted = new ArrayList<Notification>();

		@Implementation
		@Override
		protected void notify(String tag, int id, Notification notification) {
			// Recorded before super, which replaces an earlier notification with the same tag and
			// id, so both stay in the list.
			posted.add(notification);
			super.notify(tag, id, notification);
		}
	}

	protected static void assertShows(String title, String text, Notification notification) {
		// toString because the title and text may be any CharSequence; a missing extra throws
		// NullPointerException.
		assertEquals(title, notification.extras.get(Notification.EXTRA_TITLE).toString());
		assertEquals(text, notification.extras.get(Notification.EXTRA_TEXT).toString());
	}

	/** Taps the notification, checks that SlidingActivity opens and gives its intent. */
	protected Intent tap(Notification notification) throws Exception {
		// Makes Robolectric throw when a started intent matches no activity in the manifest, so a
		// wrong target fails here.
		shadowOf(app).checkActivities(true);
		notification.contentIntent.send();
		// Null when the PendingIntent started no activity, which then fails at getComponent.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(SlidingActivity.class.getName(), started.getComponent().getClassName());
		// Creates, starts and resumes SlidingActivity with that intent, so a crash while it reads
		// its extras fails the test.
		Robolectric.buildActivity(SlidingActivity.class, started).setup();
		return started;
	}
}
