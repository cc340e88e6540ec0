// Stand-in for WebRTC's EglRenderer (org.webrtc): keeps the listener it is handed and releases the latch.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public FrameListener frameListener;
    public RenderListener renderListener;

    /**
     * WebRTC's FrameListener declares onFrame(Bitmap); this declares nothing.
     */
    public interface FrameListener {
    }

    public interface RenderListener {
    }

    /** Takes a frame listener on the render thread, then releases the waiting caller. */
    public static void takeFrameListener(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        renderer.frameListener = listener;
        latch.countDown();
    }

    /** Takes a render listener on the render thread, then releases the waiting caller. */
    public static void takeRenderListener(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        renderer.renderListener = listener;
        latch.countDown();
    }
}
