/*
 * Owns one Task and completes it: setResult marks success with a value, and setException marks
 * failure with an exception and no result.
 */
package unnamed;

/**
 * Completes the Task it controls, with a result or a failure.
 */
public final class CompletionSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.complete(true, result, null);
    }

    public void setException(Exception exception) {
        task.complete(false, null, exception);
    }
}
