/*
 * Defines state markers that are compared by reference, with one shared NONE.
 */
package unnamed;

/**
 * A node's state, compared by identity. NONE is the reset state.
 */
public final class State {
    public static final State NONE = new State();
}
