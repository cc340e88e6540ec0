// Stand-in for the Flutter Firebase messaging plugin's background service (not rebuilt): a real Service
// the app builds intents for; enqueueMessageProcessing(...) enqueues the message work by starting it
// with the intent, the priority flag riding along as the "high_priority" extra.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FlutterFirebaseMessagingBackgroundService extends Service {
    public static void enqueueMessageProcessing(Context context, Intent intent, boolean highPriority) {
        // The plugin enqueues JobIntentService work, not startService with an extra.
        intent.putExtra("high_priority", highPriority);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
