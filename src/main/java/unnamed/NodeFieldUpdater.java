package unnamed;

/**
 * Compare-and-set done under the node's lock, comparing by identity. A check and its write are
 * atomic only against other calls that lock the same node.
 */
public final class NodeFieldUpdater extends UpdaterBase {
    @Override // unnamed.UpdaterBase
    public final boolean compareAndSetHead(Node node, Waiter waiter, Waiter waiter2) {
        synchronized (node) {
            if (node.head != waiter) {
                return false;
            }
            node.head = waiter2;
            return true;
        }
    }

    @Override // unnamed.UpdaterBase
    public final boolean compareAndSetItem(Node node, Object obj, Object obj2) {
        synchronized (node) {
            if (node.item != obj) {
                return false;
            }
            node.item = obj2;
            return true;
        }
    }

    /**
     * Takes no new value: on a match the state is always reset to NONE.
     */
    @Override // unnamed.UpdaterBase
    public final boolean compareAndSetState(Node node, State state) {
        synchronized (node) {
            if (node.state != state) {
                return false;
            }
            node.state = State.NONE;
            return true;
        }
    }

    /**
     * Plain writes with no lock.
     */
    @Override // unnamed.UpdaterBase
    public final void setNext(Waiter waiter, Waiter waiter2) {
        waiter.next = waiter2;
    }

    @Override // unnamed.UpdaterBase
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
