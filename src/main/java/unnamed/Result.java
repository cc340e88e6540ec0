/*
 * Holds a finished computation's outcome as one untyped value.
 */
package unnamed;

/**
 * A finished computation's outcome: its value, or an ExceptionWrapper when it failed.
 */
public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }
}
