/*
 * Keeps the windows registered per activity and forwards a reported layout change to its single
 * TaggedCallback.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's window extension (a host, not part of the app): it keeps the windows
 * registered with it and reports a layout change for an activity through its callback.
 */
public class SidecarExtension implements WindowExtension {
    /**
     * Only one callback is kept; setCallback replaces any earlier one.
     */
    public TaggedCallback callback;
    /** Registered windows: activity to its window token. */
    public final Map<Activity, IBinder> windows = new HashMap<>();

    public void setCallback(TaggedCallback callback) {
        this.callback = callback;
    }

    public void registerWindow(IBinder token, Activity activity) {
        // Keyed by activity, so registering the same activity again replaces its token.
        windows.put(activity, token);
    }

    public void unregisterWindow(Activity activity) {
        windows.remove(activity);
    }

    /** Reports a new layout for the activity, as the device does when its window changes. */
    public void reportLayoutChange(Activity activity, LayoutInfoValue value) {
        // setCallback must come first: with no callback this throws a NullPointerException.
        callback.onLayoutChanged(activity, value);
    }
}
