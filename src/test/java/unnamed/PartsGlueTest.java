/*
 * Tests assorted glue code under Robolectric. ApiMetadata's parcel layout and round trip are
 * checked. FrameCallbackTask either schedules a delayed profile write or records a frame time.
 * DeferredAction and TaskHandler kinds pass values into WebRTC objects, and SharedContentHandler
 * reports errors through three kinds of result sink. The last test covers how a load failure is
 * handled for the current request and for an older one.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import androidx.profileinstaller.ProfileInstallerInitializer;
import com.cloudwebrtc.webrtc.GetUserMediaImpl;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.*;

@RunWith(RobolectricTestRunner.class)
public class PartsGlueTest {
    static ApiMetadata readBack(ApiMetadata m) {
        Parcel p = Parcel.obtain();
        m.writeToParcel(p, 0);
        // Writing leaves the position at the end, so it is reset to 0 before reading back.
        p.setDataPosition(0);
        return ApiMetadata.CREATOR.createFromParcel(p);
    }

    @Test
    public void apiMetadataParcel() {
        ApiMetadata m = new ApiMetadata(new ComplianceInfo(7), true);
        Parcel p = Parcel.obtain();
        m.writeToParcel(p, 0);
        p.setDataPosition(0);
        // After two fixed header ints, the third int holds the number of bytes that follow the
        // first three.
        assertEquals(-204102970, p.readInt());
        assertEquals(0xFFFF0000 | 20293, p.readInt());
        assertEquals(p.dataSize() - 12, p.readInt());
        assertEquals(m, readBack(m));
        // No compliance options: field 1 is left out.
        assertEquals(ApiMetadata.DEFAULT, readBack(new ApiMetadata(null, false)));
        p = Parcel.obtain();
        p.writeInt(1);
        // With skipHeader set, writeToParcel leaves the parcel empty at position 0, even though an
        // int was written before.
        m.skipHeader = true;
        m.writeToParcel(p, 0);
        assertEquals(0, p.dataSize());
        assertEquals(0, p.dataPosition());
    }

    @Test
    public void frameCallbacks() {
        int sdk = Build.VERSION.SDK_INT;
        try {
            // Runs at API 27 and at the real SDK level: in both, no write happens within 4999 ms
            // of doFrame and exactly one happens by 6000 ms.
            for (int api : new int[]{27, sdk}) {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", api);
                int writes = ProfileInstallerInitializer.writes;
                new FrameCallbackTask(null, RuntimeEnvironment.getApplication()).doFrame(0);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
                assertEquals(writes, ProfileInstallerInitializer.writes);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
                assertEquals(writes + 1, ProfileInstallerInitializer.writes);
            }
        } finally {
            // SDK_INT is restored so that later tests see the real value.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        RenderSynchronizer sync = new RenderSynchronizer();
        // The synchronizer constructor only records the frame time passed to doFrame.
        new FrameCallbackTask(sync).doFrame(123L);
        assertEquals(123L, sync.frameTimeNanos);
    }

    @Test
    public void webrtcGlue() {
        EglRenderer egl = new EglRenderer();
        CountDownLatch latch = new CountDownLatch(2);
        EglRenderer.FrameListener fl = new EglRenderer.FrameListener() {};
        EglRenderer.RenderListener rl = new EglRenderer.RenderListener() {};
        // Kinds 6 and 7 attach a frame listener or a render listener and count the latch down once
        // each.
        new DeferredAction(egl, latch, fl, 6).run();
        new DeferredAction(egl, latch, rl, 7).run();
        assertSame(fl, egl.frameListener);
        assertSame(rl, egl.renderListener);
        assertEquals(0, latch.getCount());
        GetUserMediaImpl media = new GetUserMediaImpl();
        List<String> ran = new ArrayList<>();
        // Kind 10 stores the request code and runs the given runnable.
        new DeferredAction(media, 5, (Runnable) () -> ran.add("ran"), 10).run();
        assertEquals(Integer.valueOf(5), media.requestCode);
        assertEquals(1, ran.size());
        VideoFileRenderer file = new VideoFileRenderer();
        VideoFrame.I420Buffer buffer = new VideoFrame.I420Buffer() {};
        VideoFrame frame = new VideoFrame();
        new DeferredAction(file, buffer, frame, 12).run();
        assertSame(buffer, file.buffer);
        assertSame(frame, file.frame);
        VideoSource source = new VideoSource();
        // TaskHandler kind 4 hands onFrame's frame to the VideoSource.
        new TaskHandler(4, source).onFrame(frame);
        assertSame(frame, source.frame);

        List<Object> errors = new ArrayList<>();
        MethodResult sink = new MethodResult(null) {
            @Override
            public void error(String code, String message, Object details) {
                errors.add(code + message + details);
            }
        };
        // Errors sent through AnyThreadResult or a wrapping MethodResult reach sink.error as code,
        // message and details; AnyThreadSink keeps them as an array.
        new SharedContentHandler(new AnyThreadResult(sink), "c", "m", 1, 1).run();
        AnyThreadSink events = new AnyThreadSink();
        new SharedContentHandler(events, "c", "m", 2, 2).run();
        assertArrayEquals(new Object[]{"c", "m", 2}, events.error);
        new SharedContentHandler(new MethodResult(sink), "c", "m", 3, 3).run();
        assertEquals(List.of("cm1", "cm3"), errors);
    }

    @Test
    public void loadFailure() {
        LoadController controller = new LoadController();
        LoadRequest old = new LoadRequest();
        LoadSession session = new LoadSession(new LoadRequest());
        controller.current = session;
        Throwable error = new Exception("boom");
        // A failure for a request other than the current session's is ignored. For the current
        // request it finishes the session, stores the error on both session and controller, and
        // clears current.
        new DeferredAction(new LoaderHost(controller), old, new LoadFailure(error), 11).run();
        assertSame(session, controller.current);
        assertFalse(session.finished);
        new DeferredAction(new LoaderHost(controller), session.request, new LoadFailure(error), 11).run();
        assertNull(controller.current);
        assertTrue(session.finished);
        assertSame(error, session.error);
        assertSame(error, controller.failure);
    }
}
