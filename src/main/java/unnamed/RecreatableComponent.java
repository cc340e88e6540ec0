package unnamed;

/**
 * A class that can be recreated from restored state by its no-argument constructor.
 */
public interface RecreatableComponent {
}
