/*
 * Declares access to a component's store, typed as an UpdaterBase.
 */
package unnamed;

/**
 * A component that owns a store of retained objects.
 */
public interface StoreOwner {
    UpdaterBase getStore();
}
