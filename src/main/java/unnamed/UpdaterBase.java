/*
 * Declares compare-and-set on a Node's head, item and state, and plain writes of a Waiter's next
 * and thread, for concrete updaters to implement.
 */
package unnamed;

/**
 * Atomic updates of a Node's fields and plain writes of a Waiter's links.
 */
public abstract class UpdaterBase {
    public abstract boolean compareAndSetHead(Node node, Waiter expect, Waiter update);

    public abstract boolean compareAndSetItem(Node node, Object expect, Object update);

    public abstract boolean compareAndSetState(Node node, State expect);

    public abstract void setNext(Waiter waiter, Waiter next);

    public abstract void setThread(Waiter waiter, Thread thread);
}
