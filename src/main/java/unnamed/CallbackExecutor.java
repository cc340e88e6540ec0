/*
 * Decides on which thread or queue a layout value reaches its callback.
 */
package unnamed;

/**
 * Runs the delivery of a layout value to a callback.
 */
public interface CallbackExecutor {
    void execute(Runnable command);
}
