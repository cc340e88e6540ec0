/*
 * Completes a MethodResult once, with success or a share_storage error chosen by kind.
 */
package unnamed;

/**
 * Answers a share acknowledge: kind 0 success, kind 1 the storage error.
 */
public final class ReplyAction implements Runnable {
    public final MethodResult result;
    public final int kind;

    public ReplyAction(MethodResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            result.success(null);
        } else {
            result.error("share_storage", "Impossible de confirmer le partage. Réessayez.", null);
        }
    }
}
