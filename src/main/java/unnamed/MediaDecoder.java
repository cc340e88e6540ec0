/*
 * Runs on its own HandlerThread. encode queues chunks and posts work to that thread's handler;
 * drain moves queued bytes into the codec's pending input buffer, stamped with a time derived from
 * the byte count. chunks is the only concurrent structure, so chunks can be added from another
 * thread than the one draining them.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Encodes PCM chunks with a MediaCodec on its own thread and writes the output to the container
 * from the factory. CodecStartTask builds the codec (kind 0) and feeds it (other kinds).
 */
public final class MediaDecoder extends HandlerThread {
    public final AudioConfig config;
    public final CodecFactory factory;
    public final MediaFormat format;
    public final String codecName;
    public final Handler handler;
    public final ConcurrentLinkedQueue<ByteBuffer> chunks = new ConcurrentLinkedQueue<>();
    /** Bytes of PCM per microsecond, set when the codec is built. */
    public float rateScale;
    public MediaCodec codec;
    public CodecWrapper wrapper;
    /** Index of an input buffer the codec gave and no chunk has filled yet, or -1. */
    public int pendingIndex = -1;
    public int trackIndex = -1;
    public long bytesQueued;
    public Exception error;

    public MediaDecoder(AudioConfig config, CodecFactory factory, MediaFormat format, String codecName) {
        super("MediaDecoder");
        this.config = config;
        this.factory = factory;
        this.format = format;
        this.codecName = codecName;
        // start must come before getLooper, which returns null for a thread that has not started
        // and otherwise waits until the looper exists.
        start();
        this.handler = new Handler(getLooper());
    }

    /** Queues a chunk; the codec is built first if there is none yet. */
    public void encode(byte[] chunk) {
        this.chunks.add(ByteBuffer.wrap(chunk));
        this.handler.post(new CodecStartTask(this, 1));
    }

    /** Builds the codec right away; called on the decoder's thread. */
    public void startDecoding() {
        new CodecStartTask(this, 0).run();
    }

    /**
     * Fills the pending input buffer from the queued chunks, as much as fits, stamped from the
     * bytes queued so far.
     */
    public void drain() {
        ByteBuffer chunk = this.chunks.peek();
        // Nothing queued: the pending buffer is kept for a later call.
        if (chunk == null) {
            return;
        }
        ByteBuffer input = this.codec.getInputBuffer(this.pendingIndex);
        // A chunk bigger than the buffer is split: the rest stays at the head of the queue, its
        // position advanced, for the next buffer.
        int size = Math.min(chunk.remaining(), input.remaining());
        // array() indexed by position() is correct because every chunk comes from ByteBuffer.wrap,
        // whose array offset is 0.
        input.put(chunk.array(), chunk.position(), size);
        chunk.position(chunk.position() + size);
        if (!chunk.hasRemaining()) {
            this.chunks.poll();
        }
        // The time is taken before bytesQueued grows, so it marks this buffer's first byte; for
        // example with rateScale 0.0882 and 88200 bytes already queued, the stamp is 1000000
        // microseconds.
        this.codec.queueInputBuffer(this.pendingIndex, 0, size, (long) (this.bytesQueued / this.rateScale), 0);
        this.bytesQueued += size;
        // Marks the buffer as used, so it is not filled twice.
        this.pendingIndex = -1;
    }

    /** Keeps the error and ends the thread, dropping events the codec posted and it has not run. */
    public void fail(Exception e) {
        this.error = e;
        quit();
    }
}
