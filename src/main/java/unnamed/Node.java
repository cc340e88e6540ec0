/*
 * Fields are volatile, so each read sees the latest write.
 */
package unnamed;

/**
 * Holds a head waiter, an item and a state, updated through an UpdaterBase.
 */
public class Node {
    public volatile Waiter head;
    public volatile Object item;
    public volatile State state;
}
