/*
 * Wraps one EncoderConfig, so a backend can be handed all its encoding settings as one object.
 */
package unnamed;

/**
 * Holds the encoder configuration a backend encodes its requests with.
 */
public final class EncoderHolder {
    public final EncoderConfig config;

    public EncoderHolder(EncoderConfig config) {
        this.config = config;
    }
}
