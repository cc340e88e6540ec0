// Stand-in for flutter-webrtc's GetUserMediaImpl (com.cloudwebrtc.webrtc): keeps the request code and runs the task.
package com.cloudwebrtc.webrtc;

public class GetUserMediaImpl {
    public Integer requestCode;

    /** Handles the answer to a request and runs its follow-up. */
    public static void handleRequestResult(GetUserMediaImpl impl, Integer requestCode, Runnable task) {
        impl.requestCode = requestCode;
        task.run();
    }
}
