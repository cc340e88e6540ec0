/*
 * Immutable wrapper; the list of log requests is kept by reference, not copied.
 */
package unnamed;

import java.util.List;

/**
 * The log requests sent in one upload.
 */
public final class LogRequestBatch {
    public final List logRequests;

    public LogRequestBatch(List logRequests) {
        this.logRequests = logRequests;
    }
}
