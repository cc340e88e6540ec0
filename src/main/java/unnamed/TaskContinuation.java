/*
 * Declares the step that maps a finished Task to the result to use.
 */
package unnamed;

/**
 * Turns a finished token Task into the Task to answer: the same one, or a retry.
 */
public interface TaskContinuation {
    Object retryOnFidConflict(Task task);
}
