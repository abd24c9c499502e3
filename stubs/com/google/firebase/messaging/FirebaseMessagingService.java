/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. FCM is Google's push server and
 * no registry serves this class for a plain build. Started with an intent, as Play services delivers
 * a message, it reads the message from the intent's extras and hands it to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	public void onMessageReceived(RemoteMessage remoteMessage) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Every start is taken as a message, with no check of its action, unlike Firebase.
		onMessageReceived(new RemoteMessage(intent.getExtras()));
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
