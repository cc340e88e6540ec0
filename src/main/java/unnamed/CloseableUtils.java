/*
 * Closes a resource on a finally path. With no earlier failure, an error from close propagates.
 * With one, the close error is attached to it as suppressed, so the original error is still the
 * one thrown.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream after a failure without hiding it: an error from close is added as suppressed.
 */
public final class CloseableUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
