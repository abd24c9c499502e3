/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * SlidingActivity. onMessageReceived picks where the title, body and click action come from. A
 * data-only message uses its data keys, a message with a notification payload uses that payload,
 * and a data message carrying wzrk_pn gets no notification here. sendNotification puts these
 * values into launch intent extras and posts the notification.
 */
package com.solberix.apptuse.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solberix.apptuse.R;
import com.solberix.apptuse.helper.CustomLogger;
import com.solberix.apptuse.slide.SlidingActivity;

public class ApptuseFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "firebase notification";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		CustomLogger.showLog(TAG, "From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			CustomLogger.showLog(TAG, "Message data payload: "
					+ remoteMessage.getData());
			if (remoteMessage.getData().containsKey("wzrk_pn")) {
				// CleverTap message: no notification is shown here
				CustomLogger.showLog(TAG, "reached here");
			} else if (remoteMessage.getNotification() == null) {
				// The body, title and click_action data keys may be absent; a missing click_action
				// adds no deep link extra.
				sendNotification(remoteMessage.getData().get("body"),
						remoteMessage.getData().get("title"),
						remoteMessage.getData().get("click_action"));
			}
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			CustomLogger.showLog(TAG, "Message Notification Body: "
					+ remoteMessage.getNotification().getBody());
			// A message carrying both payloads is shown once, from this notification payload.
			sendNotification(remoteMessage.getNotification().getBody(),
					remoteMessage.getNotification().getTitle(), remoteMessage
							.getNotification().getClickAction());
		}
	}

	/**
	 * Create and show a simple notification containing the received FCM
	 * message.
	 *
	 * @param messageBody
	 *            FCM message body received.
	 */
	private void sendNotification(String messageBody, String messageTitle,
			String deepLink) {
		Intent intent = new Intent(this, SlidingActivity.class);

		// The send time is stored under f_rts, next to the title, body and optional deep link, in
		// the extras passed to SlidingActivity.
		intent.putExtra("f_rts", System.currentTimeMillis());
		// CLEAR_TOP with SINGLE_TOP reuses a SlidingActivity already at the top of its task
		// instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("ftitle", messageTitle);
		intent.putExtra("fbody", messageBody);
		// An empty deep link is treated like a missing one, so no f_deeplink extra is set.
		if (deepLink != null && deepLink.length() != 0) {
			intent.putExtra("f_deeplink", deepLink);
		}

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);

		Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_launcher);

		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this).setContentTitle(messageTitle)
				.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
				.setLargeIcon(icon).setSound(defaultSoundUri)
				.setContentText(messageBody).setContentIntent(pendingIntent);

		// This PendingIntent replaces the one-shot one set as content intent above. Its request
		// code is the truncated current time, so intents for different notifications stay separate
		// instead of being merged.
		PendingIntent notifyIntent = PendingIntent.getActivity(this,
				(int) System.currentTimeMillis(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notificationBuilder.setContentIntent(notifyIntent);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// A time-based id keeps each notification shown, as a repeated id replaces the earlier one.
		mNotificationManager.notify((int) System.currentTimeMillis(),
				notificationBuilder.build());
	}
}
