package com.pelneto.sample.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelneto.sample.asyntask.SendRegistrationToServer;

/**
 * Despite its name, this extends FirebaseMessagingService and only reacts to registration token
 * refreshes.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";


    /**
     * Called when the FCM registration token is updated.
     *
     * @param token The new registration token.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e(TAG, "Refreshed token");

        sendRegistrationToServer(token);
    }

    /**
     * Sends the token to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // The callback only logs whether the upload succeeded.
        SendRegistrationToServer send = new SendRegistrationToServer(new SendRegistrationToServer.CallBackTask(){
            @Override
            public void value(Boolean isSent) {
                Log.e(TAG, "sendRegistrationToServer : " + isSent);
            }
        });
        send.execute(token);
    }
}
