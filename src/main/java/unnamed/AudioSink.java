/*
 * Joins a byte-output encoder to its listener. The listener receives the sink together with each
 * encoded chunk, or a failure, wrapped in a LoadResult.
 */
package unnamed;

/**
 * Where a byte-output encoder sends its data: each chunk goes to the listener.
 */
public final class AudioSink {
    public final Listener listener;

    public AudioSink(Listener listener) {
        this.listener = listener;
    }

    /** Gets each chunk (a ByteArrayWrapper) or a failure. */
    public interface Listener {
        void onData(AudioSink sink, LoadResult result);
    }
}
