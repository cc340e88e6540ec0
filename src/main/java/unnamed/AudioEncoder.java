/*
 * Feeds raw audio byte arrays to a wrapped codec and stamps each chunk with a presentation time
 * derived from the number of frames already passed in. start adds the format as a track and starts
 * the codec once, and encode ignores input until then and again after stop. Depending on the codec
 * wrapper, encoded bytes go to the sink's listener or the samples are written to the track index
 * that start obtained.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class AudioEncoder implements Encoder {
    public final MediaFormat format;
    /**
     * Bytes per frame, read from the format; encode divides the input length by it, so it must not
     * be zero.
     */
    public final int frameSize;
    public final AudioSink sink;
    public final int sampleRate;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public final CodecWrapper codec;
    public int trackIndex = -1;
    /**
     * Frames passed to encode so far; the next chunk's timestamp is computed from it.
     */
    public long sampleCount = 0;
    public boolean running = false;

    public AudioEncoder(AudioConfig config, CodecFactory factory, MediaFormat mediaFormat, AudioSink sink) throws IOException, IllegalAccessException {
        this.format = mediaFormat;
        this.sink = sink;
        this.codec = factory.createCodec(mediaFormat, config.name);
        this.frameSize = mediaFormat.getInteger(CodecWrapper.KEY_FRAME_SIZE_IN_BYTES);
        this.sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
    }

    @Override // unnamed.Encoder
    public void stop(ReleaseCallback callback) {
        // running is cleared before release, so encode stops writing even if release fails; the
        // failure goes to the callback instead of being thrown, and null there means success.
        this.running = false;
        Exception exc = null;
        try {
            this.codec.release();
        } catch (Exception e) {
            exc = e;
        }
        callback.onReleased(exc);
    }

    @Override // unnamed.Encoder
    public void encode(byte[] input) throws Exception {
        if (this.running) {
            ByteBuffer buffer = ByteBuffer.wrap(input);
            int frames = buffer.remaining() / this.frameSize;
            this.bufferInfo.offset = buffer.position();
            this.bufferInfo.size = buffer.limit();
            // Microsecond time of the chunk's first frame: after 48000 frames at 48000 Hz, 48000 *
            // 1000000 / 48000 gives 1000000.
            this.bufferInfo.presentationTimeUs = (this.sampleCount * 1000000) / this.sampleRate;
            if (this.codec.isByteOutput()) {
                byte[] encoded = this.codec.toBytes(buffer, this.bufferInfo);
                Objects.requireNonNull(encoded);
                this.sink.listener.onData(this.sink, new ByteArrayWrapper(encoded));
            } else {
                this.codec.writeSampleData(this.trackIndex, buffer, this.bufferInfo);
            }
            // Counted after the write, so the next chunk starts where this one ended; a trailing
            // partial frame is dropped by the integer division and not counted.
            this.sampleCount += frames;
        }
    }

    @Override // unnamed.Encoder
    public void start() {
        if (this.running) {
            return;
        }
        // The track index is set before running becomes true, since the non-byte path in encode
        // writes to it.
        this.trackIndex = this.codec.addTrack(this.format);
        this.codec.start();
        this.running = true;
    }
}
