/*
 * Abstracts where an encoder's output goes. Track-based containers use addTrack, then start, then
 * writeSampleData, while byte outputs turn each buffer into bytes with toBytes. release ends use
 * of the container.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * The container encoded audio goes to: either a track of samples, or bytes handed on as they
 * come (isByteOutput).
 */
public interface CodecWrapper {
    /** The format key holding the size of one PCM frame in bytes (all channels). */
    String KEY_FRAME_SIZE_IN_BYTES = "x-frame-size-in-bytes";

    boolean isByteOutput();

    byte[] toBytes(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info);

    int addTrack(MediaFormat format);

    void start();

    void release() throws Exception;
}
