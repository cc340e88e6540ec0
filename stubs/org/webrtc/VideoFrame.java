// Stand-in for WebRTC's VideoFrame (org.webrtc) and its I420 buffer type.
package org.webrtc;

public class VideoFrame {
    /**
     * WebRTC's I420Buffer declares plane getters.
     */
    public interface I420Buffer {
    }
}
