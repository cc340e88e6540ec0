/*
 * Reports a share's outcome to the Dart side, mapping kind to a status string.
 */
package unnamed;

/**
 * Tells the Dart side how a received share ended: method "shareResult" on the share channel with
 * "full" (kind 0: four entries already wait, not queued), "failed" (1: not stored) or "queued" (2).
 */
public final class ShareResultTask implements Runnable {
    public final ShareInbox inbox;
    public final int kind;

    public ShareResultTask(ShareInbox inbox, int kind) {
        this.inbox = inbox;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 or 1 reports "queued".
        inbox.channel.invokeMethod("shareResult", kind == 0 ? "full" : kind == 1 ? "failed" : "queued");
    }
}
