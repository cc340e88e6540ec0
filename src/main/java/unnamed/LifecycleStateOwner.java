/*
 * The nested Lifecycle exposes only removeObserver, so an observer holding its owner can
 * unregister itself.
 */
package unnamed;

/**
 * Something with a lifecycle that observers are registered with.
 */
public interface LifecycleStateOwner {
    Lifecycle getLifecycle();

    /** The owner's lifecycle, as far as its observers use it. */
    interface Lifecycle {
        void removeObserver(LifecycleStateObserver observer);
    }
}
