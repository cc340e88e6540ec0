/*
 * Registering needs context, executor and callback; unregistering takes only the callback, so the
 * callback identifies its registration.
 */
package unnamed;

import android.content.Context;

/**
 * Where layout callbacks are registered for a context and removed again.
 */
public interface LayoutBackend {
    void registerLayoutChangeCallback(Context context, CallbackExecutor executor, LayoutConsumer callback);

    void unregisterLayoutChangeCallback(LayoutConsumer callback);
}
