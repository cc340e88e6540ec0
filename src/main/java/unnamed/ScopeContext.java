package unnamed;

/**
 * The context a Scope runs in.
 */
public interface ScopeContext {
}
