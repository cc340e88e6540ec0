/*
 * Drives a MediaDecoder through MediaCodec's asynchronous callbacks. Each free input index is
 * recorded on the decoder before drain is called. A format change adds the track and starts the
 * container, and later output samples go to that track. Output that arrives while trackIndex is
 * still negative is not written.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

/**
 * The codec's events for a MediaDecoder: input buffers are filled, output goes to the container.
 */
public final class DecoderCallback extends MediaCodec.Callback {
    public final MediaDecoder decoder;

    public DecoderCallback(MediaDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        this.decoder.pendingIndex = index;
        this.decoder.drain();
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // Codec config data travels in the track's format, not as a sample.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && this.decoder.trackIndex >= 0) {
            this.decoder.wrapper.writeSampleData(this.decoder.trackIndex, codec.getOutputBuffer(index), info);
        }
        // Every output buffer is released, whether written or not, so the codec can reuse it.
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        // The codec is released before the failure is passed to the decoder.
        codec.release();
        this.decoder.fail(e);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        // The track is added before start is called on the container.
        this.decoder.trackIndex = this.decoder.wrapper.addTrack(format);
        this.decoder.wrapper.start();
    }
}
