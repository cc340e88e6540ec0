// Stand-in for WebRTC's VideoSink interface (org.webrtc).
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
