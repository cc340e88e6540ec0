/*
 * Holds one process-wide list of messages, created lazily by getInstance and appended to by store.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the received messages that have a notification.
 */
public final class PushMessageStore {
    private static PushMessageStore instance;

    /**
     * The synchronized wrapper guards single calls such as add; iterating still needs a lock on
     * the list.
     */
    public final List<PushMessage> messages = Collections.synchronizedList(new ArrayList<>());

    public static synchronized PushMessageStore getInstance() {
        if (instance == null) {
            instance = new PushMessageStore();
        }
        return instance;
    }

    public void store(PushMessage message) {
        messages.add(message);
    }
}
