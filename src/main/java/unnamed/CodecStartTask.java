/*
 * Runnable that performs one of two jobs on a MediaDecoder, chosen by kind. Kind 0 computes the
 * decoder's byte rate, creates the named MediaCodec with a callback run on the decoder's looper,
 * configures and starts it, and only then stores the codec and a wrapper on the decoder. Any other
 * kind starts decoding when no codec is stored yet, or drains when a buffer index is pending.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;

public final class CodecStartTask implements Runnable {
    public final int kind;
    public final MediaDecoder decoder;

    public CodecStartTask(MediaDecoder decoder, int kind) {
        this.kind = kind;
        this.decoder = decoder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaDecoder mediaDecoder = this.decoder;
                MediaFormat format = mediaDecoder.format;
                // Bytes of 16-bit PCM per microsecond.
                mediaDecoder.rateScale = 2.0f * format.getInteger(MediaFormat.KEY_SAMPLE_RATE) * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 1.0E-6f;
                MediaCodec mediaCodec = null;
                try {
                    mediaCodec = MediaCodec.createByCodecName(mediaDecoder.codecName);
                    mediaCodec.setCallback(new DecoderCallback(mediaDecoder), new Handler(mediaDecoder.getLooper()));
                    // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE; no surface and no crypto are
                    // passed.
                    mediaCodec.configure(format, null, null, 1);
                    mediaCodec.start();
                    // The decoder's fields are assigned only after every step has succeeded, so a
                    // failure at any step leaves them untouched.
                    CodecWrapper wrapper = mediaDecoder.factory.createCodec(format, mediaDecoder.config.name);
                    mediaDecoder.codec = mediaCodec;
                    mediaDecoder.wrapper = wrapper;
                    return;
                } catch (Exception e) {
                    // mediaCodec is non-null only if creation succeeded; it is released before the
                    // error is passed to fail.
                    if (mediaCodec != null) {
                        mediaCodec.release();
                    }
                    mediaDecoder.fail(e);
                    return;
                }
            default:
                MediaDecoder decoder = this.decoder;
                if (decoder.codec == null) {
                    decoder.startDecoding();
                    return;
                } else {
                    // A negative pendingIndex means no buffer is waiting, so the task does
                    // nothing.
                    if (decoder.pendingIndex >= 0) {
                        decoder.drain();
                        return;
                    }
                    return;
                }
        }
    }
}
