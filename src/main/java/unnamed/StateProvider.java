package unnamed;

/**
 * Something that provides state to be saved.
 */
public interface StateProvider {
}
