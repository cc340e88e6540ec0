/*
 * Carries a kind and an untyped target; onLayoutChanged always treats the target as an
 * ActivityWindowRegistry, whatever the kind.
 */
package unnamed;

import android.app.Activity;

/**
 * The window extension's callback. Kind 21 (the one used here) serves an ActivityWindowRegistry.
 */
public final class TaggedCallback {
    public final int kind;
    public final Object target;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Hands the activity's new layout to each of its callbacks through their executors and keeps it. */
    public void onLayoutChanged(Activity activity, LayoutInfoValue value) {
        ActivityWindowRegistry registry = (ActivityWindowRegistry) target;
        // Only entries for this activity are updated; matching uses equals.
        for (LayoutCallbackEntry entry : (Iterable<LayoutCallbackEntry>) registry.listeners) {
            if (entry.activity.equals(activity)) {
                // Stored before queuing, so lastValue is current even before the executor runs the
                // callback.
                entry.lastValue = value;
                entry.executor.execute(() -> entry.callback.accept(value));
            }
        }
    }
}
