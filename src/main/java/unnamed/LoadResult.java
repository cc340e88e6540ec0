package unnamed;

/**
 * Marker for what a load or a recording hands on: the data (ByteArrayWrapper) or a failure.
 */
public interface LoadResult {
}
