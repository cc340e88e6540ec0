package unnamed;

/**
 * One entry of the array SavedStateRestorer kind 1 reads.
 */
public interface Entry {
}
