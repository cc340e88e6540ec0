// Stand-in for flutter-webrtc's AnyThreadResult (com.cloudwebrtc.webrtc.utils): forwards to the result it wraps.
package com.cloudwebrtc.webrtc.utils;

import unnamed.MethodResult;

public class AnyThreadResult {
    public final MethodResult result;

    public AnyThreadResult(MethodResult result) {
        this.result = result;
    }

    /** Sends an error to the wrapped result. */
    public static void sendError(AnyThreadResult anyThreadResult, String code, String message, Object details) {
        // Calls at once; flutter-webrtc posts to the main thread.
        anyThreadResult.result.error(code, message, details);
    }
}
