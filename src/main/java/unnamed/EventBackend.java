package unnamed;

/**
 * A backend events are sent to, registered by name.
 */
public interface EventBackend {
}
