// Stand-in for Firebase's FirebaseMessagingService (Firebase messaging, not rebuilt): only the member
// the app calls, handleIntent(Intent), which handles a delivered intent by handing its extras to
// onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void handleIntent(Intent intent) {
        // Firebase passes a RemoteMessage, not the raw extras Bundle.
        onMessageReceived(intent.getExtras());
    }

    public void onMessageReceived(Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
