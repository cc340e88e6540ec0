/*
 * Creates the CodecWrapper for a given MediaFormat and name; creation may fail with IOException.
 */
package unnamed;

import android.media.MediaFormat;

import java.io.IOException;

/**
 * Makes the container that encoded audio goes to. The recorder hands one in.
 */
public abstract class CodecFactory {
    public abstract CodecWrapper createCodec(MediaFormat format, String name) throws IOException;
}
