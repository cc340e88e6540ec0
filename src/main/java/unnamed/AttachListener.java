/*
 * Delays registering the window with the SidecarExtension until the activity's decor view is
 * attached. Only then do the window's layout attributes carry a token, and the registration
 * happens once.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Registers an activity's window with the extension once its decor view is attached and the window
 * has a token. Removes itself on the first attach.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final SidecarExtension extension;
    public final Activity activity;

    public AttachListener(SidecarExtension extension, Activity activity) {
        this.extension = extension;
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Removed before registering, so a later re-attach never registers the same window twice.
        view.removeOnAttachStateChangeListener(this);
        extension.registerWindow(activity.getWindow().getAttributes().token, activity);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
