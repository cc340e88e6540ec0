/*
 * Lock-based compare-and-set operations on a Node's head, item and state, plus plain writes of a
 * Waiter's next and thread. Each compare-and-set holds the node's monitor while it compares by
 * reference and writes, so two such calls on the same node never interleave; it returns true only
 * when the current value was the expected one.
 */
package unnamed;

public final class NodeFieldUpdater extends UpdaterBase {
    @Override // unnamed.UpdaterBase
    public final boolean compareAndSetHead(Node node, Waiter expected, Waiter update) {
        synchronized (node) {
            if (node.head != expected) {
                return false;
            }
            node.head = update;
            return true;
        }
    }

    @Override // unnamed.UpdaterBase
    public final boolean compareAndSetItem(Node node, Object expected, Object update) {
        synchronized (node) {
            if (node.item != expected) {
                return false;
            }
            node.item = update;
            return true;
        }
    }

    @Override // unnamed.UpdaterBase
    public final boolean compareAndSetState(Node node, State expected) {
        // Unlike the other two operations, the new value is fixed: a successful swap always sets
        // state to NONE.
        synchronized (node) {
            if (node.state != expected) {
                return false;
            }
            node.state = State.NONE;
            return true;
        }
    }

    @Override // unnamed.UpdaterBase
    public final void setNext(Waiter waiter, Waiter next) {
        // setNext and setThread write without taking any lock.
        waiter.next = next;
    }

    @Override // unnamed.UpdaterBase
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
