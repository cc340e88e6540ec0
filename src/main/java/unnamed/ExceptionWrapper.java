/*
 * Immutable holder of one Throwable, kept exactly as it was given.
 */
package unnamed;

/**
 * The failure a Result holds in place of a value.
 */
public final class ExceptionWrapper {
    public final Throwable exception;

    public ExceptionWrapper(Throwable exception) {
        this.exception = exception;
    }
}
