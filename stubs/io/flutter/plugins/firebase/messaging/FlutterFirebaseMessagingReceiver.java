// Stand-in for the Flutter Firebase messaging plugin's receiver (not rebuilt): only its static map of
// notifications by message id, `a`, which the app reads.
package io.flutter.plugins.firebase.messaging;

import java.util.HashMap;

public class FlutterFirebaseMessagingReceiver {
    public static HashMap<String, Object> a = new HashMap<>();
}
