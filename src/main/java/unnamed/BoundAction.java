/*
 * Packs a deferred answer or state change into a Callback. kind selects the action, first is its
 * target and second its payload. Kinds 0 and 1 finish an ExportRequest's result with an error or a
 * success, and kind 2 stores a failure in a LoadController.
 */
package unnamed;

/**
 * A callback bound to two values; what it does depends on the kind.
 */
public final class BoundAction implements Callback {
    public final int kind;
    public final Object first;
    public final Object second;

    public BoundAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void invoke() {
        // Any other kind does nothing.
        switch (this.kind) {
            // A download failed: its request is answered with the error message.
            case 0:
                ((ExportRequest) this.first).result.error("download_failed", (String) this.second, null);
                return;
            // A download was written: its request is answered with the report map.
            case 1:
                ((ExportRequest) this.first).result.success(this.second);
                return;
            // A load controller is told of the error its session failed with.
            case 2:
                ((LoadController) this.first).failure = (Throwable) this.second;
                return;
        }
    }
}
