/*
 * Holds the outcome of asynchronous work and notifies listeners once complete sets it; listeners
 * always run outside the monitor, on the completing thread or, when added late, on the adding
 * thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a piece of work that finishes later: a result or a failure (with or without an
 * exception). Its CompletionSource completes it; each listener is told once it is complete.
 */
public final class Task {
    private boolean complete;
    private boolean successful;
    private Object result;
    private Exception exception;
    private final List<CompletionListener> listeners = new ArrayList<>();

    public synchronized boolean isSuccessful() {
        return successful;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Tells the listener once the task is complete: at once when it already is.
     */
    public Task addOnCompleteListener(CompletionListener listener) {
        synchronized (this) {
            // Checked and added under the same lock as complete's snapshot, so every listener is
            // either notified there or runs below.
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    void complete(boolean successful, Object result, Exception exception) {
        List<CompletionListener> waiting;
        synchronized (this) {
            this.complete = true;
            this.successful = successful;
            this.result = result;
            this.exception = exception;
            // Snapshot and clear under the lock, then notify outside it so listeners can call back
            // into this Task.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : waiting) {
            listener.onComplete(this);
        }
    }
}
