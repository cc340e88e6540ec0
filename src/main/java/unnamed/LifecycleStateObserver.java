/*
 * Gets the owner along with the event, so one observer can serve several owners.
 */
package unnamed;

/**
 * Told of each lifecycle event of its owner.
 */
public interface LifecycleStateObserver {
    void onStateChanged(LifecycleStateOwner owner, Event event);
}
