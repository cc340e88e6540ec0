/*
 * Iterator over a doubly linked chain of ListNode, walking through next for direction 0 and
 * through previous otherwise, from a start node up to and including an expected end node.
 * onNodeRemoved keeps both positions valid when a node leaves the chain: it moves the end back one
 * step and recomputes the next node, so iteration can continue after a removal.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeList implements Iterator {
    public final int direction;
    public ListNode lastNode;
    public ListNode nextNode;

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.nextNode != null;
    }

    @Override // java.util.Iterator
    public Object next() {
        ListNode node = this.nextNode;
        ListNode last = this.lastNode;
        // Once the returned node is the end, or when no end is set, the iteration stops after this
        // node.
        this.nextNode = node != last && last != null ? nextInDirection(node) : null;
        return node;
    }

    @Override // unnamed.NodeList
    public void onNodeRemoved(ListNode remNode) {
        // Removing the node that is both the end and the next one ends the iteration.
        if (this.lastNode == remNode && remNode == this.nextNode) {
            this.nextNode = null;
            this.lastNode = null;
        }
        ListNode node = this.lastNode;
        if (node == remNode) {
            // The expected end moves against the iteration direction.
            ListNode moved;
            switch (this.direction) {
                case 0:
                    moved = node.previous;
                    break;
                default:
                    moved = node.next;
                    break;
            }
            this.lastNode = moved;
        }
        ListNode next = this.nextNode;
        if (next == remNode) {
            ListNode last = this.lastNode;
            // Steps on from the removed node under the same stop rule as next.
            this.nextNode = next != last && last != null ? nextInDirection(next) : null;
        }
    }

    public ListNode nextInDirection(ListNode node) {
        switch (this.direction) {
            case 0:
                return node.next;
            default:
                return node.previous;
        }
    }

    public NodeIterator(ListNode start, ListNode expectedEnd, int direction) {
        this.direction = direction;
        this.lastNode = expectedEnd;
        this.nextNode = start;
    }
}
