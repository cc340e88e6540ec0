/*
 * Delivers each posted message to every registered observer, in order, on the posting thread.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hands each message received while the app is in the foreground to its observers.
 */
public final class PushMessageFeed {
    public static PushMessageFeed instance;

    /**
     * Copy-on-write: post walks a snapshot, so observers can be added or removed mid-delivery.
     */
    public final List<Consumer<PushMessage>> observers = new CopyOnWriteArrayList<>();

    public void post(PushMessage message) {
        for (Consumer<PushMessage> observer : observers) {
            observer.accept(message);
        }
    }
}
