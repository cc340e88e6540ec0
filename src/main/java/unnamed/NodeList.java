/*
 * Subclasses implement onNodeRemoved, taking the node that left the list.
 */
package unnamed;

/**
 * Something that must be told when a node is removed from its list.
 */
public abstract class NodeList {
    public abstract void onNodeRemoved(ListNode node);
}
