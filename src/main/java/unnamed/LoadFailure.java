/*
 * Immutable LoadResult holding the error the failed load ended with.
 */
package unnamed;

/**
 * The result of a load that failed, with its error.
 */
public final class LoadFailure implements LoadResult {
    public final Throwable error;

    public LoadFailure(Throwable error) {
        this.error = error;
    }
}
