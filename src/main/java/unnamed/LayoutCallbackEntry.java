/*
 * Ties a callback to the activity and executor it was registered with.
 */
package unnamed;

import android.app.Activity;

/**
 * One registered callback: its activity, its executor and the last value delivered to it.
 */
public final class LayoutCallbackEntry {
    public final Activity activity;
    public final CallbackExecutor executor;
    public final LayoutConsumer callback;
    /**
     * The only mutable field: null until a value is stored, then the latest one.
     */
    public LayoutInfoValue lastValue;

    public LayoutCallbackEntry(Activity activity, CallbackExecutor executor, LayoutConsumer callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }
}
