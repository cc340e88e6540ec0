/*
 * Declares the callback that resumes waiting work with its Result.
 */
package unnamed;

/**
 * Resumed once with the Result of the work it waits for.
 */
public interface ResultContinuation {
    void resumeWith(Result result);
}
