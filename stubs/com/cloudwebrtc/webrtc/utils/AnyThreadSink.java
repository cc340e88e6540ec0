// Stand-in for flutter-webrtc's AnyThreadSink (com.cloudwebrtc.webrtc.utils): keeps the error event it would send.
package com.cloudwebrtc.webrtc.utils;

public class AnyThreadSink {
    public Object[] error;

    /** Sends an error event (code, message, details) to the event stream. */
    public static void sendError(AnyThreadSink sink, String code, String message, Object details) {
        // Only stored; no event stream receives it.
        sink.error = new Object[]{code, message, details};
    }
}
