package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A value computed by its initializer on the first getValue and kept.
 */
public final class LazyValue {
    private Function0 initializer;
    private Object value;
    private boolean computed;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    /**
     * synchronized, so concurrent callers share one result; computed, not a null check, marks
     * completion, so a null result is not recomputed.
     */
    public synchronized Object getValue() {
        if (!computed) {
            value = initializer.invoke();
            computed = true;
            // Dropping the initializer lets whatever it captured be garbage collected.
            initializer = null;
        }
        return value;
    }
}
