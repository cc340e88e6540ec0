/*
 * Holds the event cache's current and maximum sizes in bytes, both fixed at construction.
 */
package unnamed;

/**
 * Sizes of the event cache, in bytes.
 */
public final class CacheStats {
    public final long currentSizeBytes;
    public final long maxSizeBytes;

    public CacheStats(long currentSizeBytes, long maxSizeBytes) {
        this.currentSizeBytes = currentSizeBytes;
        this.maxSizeBytes = maxSizeBytes;
    }
}
