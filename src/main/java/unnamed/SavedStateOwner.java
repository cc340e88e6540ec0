/*
 * Declares access to a component's saved-state registry for restoring state by key.
 */
package unnamed;

/**
 * A component with a saved-state registry.
 */
public interface SavedStateOwner {
    StateRegistry savedStateRegistry();
}
