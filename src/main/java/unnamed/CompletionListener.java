/*
 * Called with the Task itself once that Task has completed.
 */
package unnamed;

/**
 * Told when a Task is complete.
 */
public interface CompletionListener {
    void onComplete(Task task);
}
