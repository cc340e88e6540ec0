/*
 * Links waiting threads into a list; volatile fields make writes visible to other threads.
 */
package unnamed;

/**
 * A waiting thread, linked to the next waiter.
 */
public final class Waiter {
    public volatile Waiter next;
    public volatile Thread thread;
}
