// Stand-in for WebRTC's VideoSource (org.webrtc): keeps the last frame it is handed.
package org.webrtc;

public class VideoSource {
    public VideoFrame frame;

    /** Takes a frame from the capturer. */
    public static void onFrameCaptured(VideoSource source, VideoFrame frame) {
        source.frame = frame;
    }
}
