// Stand-in for WebRTC's VideoFileRenderer (org.webrtc): keeps the last buffer and frame it renders.
package org.webrtc;

public class VideoFileRenderer {
    public VideoFrame.I420Buffer buffer;
    public VideoFrame frame;

    /** Renders one frame's I420 buffer to the file. */
    public static void renderFrame(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        // Only stores both; no file is written.
        renderer.buffer = buffer;
        renderer.frame = frame;
    }
}
