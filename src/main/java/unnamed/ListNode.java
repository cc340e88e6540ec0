/*
 * Both links are public, mutable fields that callers relink directly.
 */
package unnamed;

/**
 * A node of a doubly linked list.
 */
public class ListNode {
    public ListNode next;
    public ListNode previous;
}
