package com.solberix.apptuse.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.solberix.apptuse.helper.CustomLogger;

/**
 * Receives FCM token refreshes. The new token is only logged, because sendRegistrationToServer has
 * an empty body.
 */
public class ApptuseFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "ApptuseFirebase";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        CustomLogger.showLog(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Does nothing; the token is not sent anywhere.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }
}
