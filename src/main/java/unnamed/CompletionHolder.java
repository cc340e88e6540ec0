/*
 * Wraps a CompletableFuture, so a waiter can block on the signal or chain work after it once a
 * Task completes.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Holds the signal that is completed when the awaited Task is complete.
 */
public final class CompletionHolder {
    public final CompletableFuture<Object> signal = new CompletableFuture<>();
}
