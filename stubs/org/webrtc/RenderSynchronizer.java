// Stand-in for WebRTC's RenderSynchronizer (org.webrtc): keeps the frame time it is handed.
package org.webrtc;

public class RenderSynchronizer {
    public long frameTimeNanos;

    /** Takes a Choreographer frame time. */
    public static void onFrameTime(RenderSynchronizer synchronizer, long frameTimeNanos) {
        synchronizer.frameTimeNanos = frameTimeNanos;
    }
}
