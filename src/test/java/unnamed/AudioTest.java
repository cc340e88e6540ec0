/*
 * Exercises the audio pipeline under Robolectric. AudioConfig picks its codec and pause mode from
 * a key and a pause number, and copy() must keep every field. AudioEncoder sends raw chunks to a
 * CodecWrapper with time stamps, or to an AudioSink as byte arrays. MediaDecoder runs
 * CodecStartTask on its own looper to build and start the codec and feed it queued chunks. The
 * last test checks that effects are released and how a context maps to attributes.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.*;
import android.media.audiofx.*;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Builds a 48 kHz stereo config in which only the codec key and the pause argument vary, so
     * each assertion depends on those two alone.
     */
    static AudioConfig cfg(String key, int pause) {
        return new AudioConfig("out", key, 48000, 2, 0, null, false, true, false, true, false, false, 2, true, 0, pause, 7, new LinkedHashMap());
    }

    /**
     * Box is both the codec factory and the wrapper that factory returns: it records addTrack and
     * writeSampleData calls in log, and throws err from createCodec and release when err is set.
     */
    static class Box extends CodecFactory implements CodecWrapper {
        boolean bytes;
        Exception err;
        List log = new ArrayList();
        public CodecWrapper createCodec(MediaFormat f, String n) throws IOException {
            // The cast means err must be an IOException whenever createCodec runs with it set;
            // release rethrows err as it is.
            if (err != null) throw (IOException) err;
            return this;
        }
        public boolean isByteOutput() { return bytes; }
        public byte[] toBytes(ByteBuffer b, MediaCodec.BufferInfo i) { return new byte[i.size]; }
        /**
         * Each sample is logged as track@presentationTimeUs, the form the encoder test compares
         * against.
         */
        public void writeSampleData(int t, ByteBuffer b, MediaCodec.BufferInfo i) { log.add(t + "@" + i.presentationTimeUs); }
        public int addTrack(MediaFormat f) { log.add("track"); return 3; }
        public void start() {}
        public void release() throws Exception { if (err != null) throw err; }
    }

    @Test
    public void config() throws Exception {
        assertSame(AudioCodec.Opus, cfg("opus", 0).codec);
        assertSame(AudioCodec.AmrWb, cfg("amrWb", 0).codec);
        // An unknown key and a null key both fall back to AacLc.
        assertSame(AudioCodec.AacLc, cfg("mp3", 0).codec);
        assertSame(AudioCodec.AacLc, cfg(null, 0).codec);
        assertSame(PauseMode.NONE, cfg("wav", 0).pauseMode);
        assertSame(PauseMode.PAUSE_RESUME, cfg("wav", 2).pauseMode);
        assertSame(PauseMode.PAUSE, cfg("wav", 5).pauseMode);
        // copy() must reproduce every public field for each of the three pause values tried.
        for (int p = 0; p < 3; p++) {
            AudioConfig a = cfg("flac", p), b = a.copy();
            for (Field f : AudioConfig.class.getFields()) assertEquals(f.getName(), f.get(a), f.get(b));
        }
    }

    @Test
    public void encoder() throws Exception {
        MediaFormat f = MediaFormat.createAudioFormat("audio/raw", 48000, 2);
        // A 4-byte frame at 48000 Hz means 192000 bytes make one second of audio.
        f.setInteger(CodecWrapper.KEY_FRAME_SIZE_IN_BYTES, 4);
        Box box = new Box();
        List got = new ArrayList();
        AudioEncoder e = new AudioEncoder(cfg("wav", 0), box, f, new AudioSink((s, r) -> got.add(r)));
        // Encoding before start() produces no log entry.
        e.encode(new byte[4]);
        e.start();
        // A second start() must not add another track, so "track" appears only once.
        e.start();
        // The expected stamps fit counting whole frames per chunk: 192000 bytes is 48000 frames,
        // one second; 2 bytes is under one frame and adds nothing; 6 bytes adds one frame, about
        // 20 us.
        for (int n : new int[] {48000 * 4, 2, 6, 4}) e.encode(new byte[n]);
        assertEquals(List.of("track", "3@0", "3@1000000", "3@1000000", "3@1000020"), box.log);
        // With byte output on, the chunk goes to the AudioSink wrapped as a ByteArrayWrapper and
        // not through writeSampleData.
        box.bytes = true;
        e.encode(new byte[8]);
        assertEquals(8, ((ByteArrayWrapper) got.get(0)).data.length);
        Exception[] seen = {new Exception()};
        // stop passes null to its callback when release succeeds, overwriting the placeholder
        // exception.
        e.stop(x -> seen[0] = x);
        assertNull(seen[0]);
        // When release throws, stop passes that same exception to the callback.
        box.err = new IOException();
        e.stop(x -> seen[0] = x);
        assertSame(box.err, seen[0]);
        // After stop, encode no longer reaches the sink.
        e.encode(new byte[8]);
        assertEquals(1, got.size());
    }

    @Test
    public void codecStart() throws Exception {
        MediaFormat f = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2);
        f.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        Box box = new Box();
        MediaDecoder d = new MediaDecoder(cfg("aacLc", 0), box, f, "c2.android.aac.encoder");
        // Kind 0 creates and starts the codec; idling the decoder's looper runs the posted task
        // there.
        d.handler.post(new CodecStartTask(d, 0));
        shadowOf(d.getLooper()).idle();
        assertEquals(0.192f, d.rateScale, 1e-6f);
        assertSame(box, d.wrapper);
        // input buffer callback ran on the decoder thread
        assertEquals(0, d.pendingIndex);
        d.chunks.add(ByteBuffer.wrap(new byte[100]));
        // With no input buffer pending (-1), kind 1 leaves the queued chunk in place.
        d.pendingIndex = -1;
        new CodecStartTask(d, 1).run();
        assertEquals(1, d.chunks.size());
        // With buffer 0 pending, kind 1 submits the chunk; its output reaches the wrapper as one
        // track and a sample at time 0.
        d.pendingIndex = 0;
        new CodecStartTask(d, 1).run();
        shadowOf(d.getLooper()).idle();
        assertEquals(List.of("track", "3@0"), box.log);
        assertTrue(d.chunks.isEmpty());
        d.codec.release();
        d.quit();

        // No codec yet: kind 1 builds it; a failing step leaves codec and container unset.
        box.err = new IOException();
        // An unknown codec name and a factory that throws must both end in the same failed state.
        for (String name : new String[] {"no.such.codec", "c2.android.aac.encoder"}) {
            d = new MediaDecoder(cfg("aacLc", 0), box, f, name);
            d.handler.post(new CodecStartTask(d, 1));
            d.join(5000); // fail() ends the decoder's thread
            assertNull(d.codec);
            assertNull(d.wrapper);
            assertNotNull(d.error);
        }
        // error holds the failure from the last pass, which is the factory's IOException for the
        // valid codec name.
        assertSame(box.err, d.error);
    }

    @Test
    public void effectsAndContext() {
        AudioEffects fx = new AudioEffects();
        // create(1) attaches each effect to audio session 1; close() must release both, so later
        // getEnabled calls throw.
        fx.echoCanceler = AcousticEchoCanceler.create(1);
        fx.noiseSuppressor = NoiseSuppressor.create(1);
        fx.close();
        assertThrows(IllegalStateException.class, () -> fx.echoCanceler.getEnabled());
        assertThrows(IllegalStateException.class, () -> fx.noiseSuppressor.getEnabled());
        // copyOf must give a context that is equal to the original and has the same hash.
        AudioContext c = new AudioContext(true, false, 1, 2, 0, 3), d = AudioContext.copyOf(c);
        AudioAttributes a = c.toAudioAttributes();
        assertEquals(2, a.getUsage()); // voice communication
        assertEquals(1, a.getContentType()); // speech
        assertEquals(c, d);
        assertEquals(c.hashCode(), d.hashCode());
    }
}
