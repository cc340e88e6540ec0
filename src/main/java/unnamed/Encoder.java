/*
 * An encoder is used in order: start, then any number of encode calls with PCM bytes, then stop
 * with a release callback.
 */
package unnamed;

/**
 * Takes PCM chunks between start and stop.
 */
public interface Encoder {
    void start();

    void encode(byte[] input) throws Exception;

    void stop(ReleaseCallback callback);
}
