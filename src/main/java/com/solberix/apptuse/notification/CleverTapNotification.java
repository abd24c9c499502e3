/*
 * Receives a broadcast carrying push extras and posts a notification from them that opens
 * SlidingActivity. onReceive scans every extra, taking the message from key nm and the title from
 * nt, both matched case-insensitively, and stops if the message is blank. Otherwise it copies all
 * extras into the launch intent, adds a timestamp, an optional sound and a deep link, and posts
 * the notification under a time-based id.
 */
package com.solberix.apptuse.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.solberix.apptuse.R;
import com.solberix.apptuse.helper.CustomLogger;
import com.solberix.apptuse.slide.SlidingActivity;

public class CleverTapNotification extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String title = null;
		String message = null;
		// If both nm and NM are present, the one the key set yields last wins.
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			if (key.equalsIgnoreCase("nm")) {
				CustomLogger.showLog("notification ", "message = "
						+ value.toString());
				message = value.toString();
			}
			if (key.equalsIgnoreCase("nt")) {
				title = value.toString();
				CustomLogger.showLog("notification ",
						"title = " + value.toString());
			}
			CustomLogger.showLog("notification ", "cleverTapNotification  : "
					+ String.format(" %s %s ", key, value.toString()));
		}
		// Text made only of spaces, such as "   ", also counts as empty, so nothing is posted.
		if (message == null || message.length() == 0
				|| message.trim().isEmpty()) {
			return;
		}
		Intent i = new Intent(context, SlidingActivity.class);
		i.putExtras(extras);
        i.putExtra("wzrk_rts", System.currentTimeMillis());
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setContentTitle(title).setSmallIcon(R.drawable.ic_launcher)
				.setAutoCancel(true).setLargeIcon(icon).setContentText(message);
		// Sound plays only when wzrk_sound is the string true in any letter case; any other value
		// stays silent.
		if (extras.containsKey("wzrk_sound")
				&& extras.getString("wzrk_sound").equalsIgnoreCase("true")) {
			builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		}
		if (extras.containsKey("wzrk_dl")) {
			String deeplink = extras.getString("wzrk_dl");
			i.putExtra("wzrk_dl", deeplink);
		}
		// A request code taken from the current time keeps this PendingIntent apart from earlier
		// ones, so FLAG_UPDATE_CURRENT does not rewrite the extras of a notification already
		// shown.
		PendingIntent notifyIntent = PendingIntent.getActivity(context,
				(int) System.currentTimeMillis(), i,
				PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(notifyIntent);

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A time-based id keeps each notification shown, as a repeated id replaces the earlier one.
		mNotificationManager.notify((int) System.currentTimeMillis(),
				builder.build());
	}
}
