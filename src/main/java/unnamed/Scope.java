/*
 * Declares access to the context in which something runs.
 */
package unnamed;

/**
 * Something that runs in a context.
 */
public interface Scope {
    ScopeContext getContext();
}
