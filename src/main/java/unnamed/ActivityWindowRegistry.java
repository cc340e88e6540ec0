/*
 * Tracks which activities have layout-change callbacks and registers each activity's window with a
 * sidecar extension the first time that activity appears. registerLayoutChangeCallback adds one
 * entry per callback. For an activity it has not seen, it registers the window token, or waits for
 * the decor view to attach when no token exists yet. For an activity it already tracks, it replays
 * the last value that activity delivered. unregisterLayoutChangeCallback drops every entry for a
 * callback and unregisters the windows of activities left with no entries. Both methods hold one
 * static lock across scan and change, so a check and the add that follows cannot interleave with
 * another call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class ActivityWindowRegistry implements LayoutBackend {
    public static volatile ActivityWindowRegistry instance;
    /**
     * Static, so it is shared by every registry and serializes all register and unregister calls,
     * not just calls on one instance.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    public final WindowExtension delegate;
    /**
     * Holds one LayoutCallbackEntry per registered callback, and several entries can share one
     * activity. Copy-on-write lets the loops below iterate while the list changes without a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners;

    public ActivityWindowRegistry(SidecarExtension extension) {
        this.delegate = extension;
        this.listeners = new CopyOnWriteArrayList();
        if (extension != null) {
            // The callback is installed only when an extension exists. With a null extension both
            // methods below return without storing anything.
            extension.setCallback(new TaggedCallback(21, this));
        }
    }

    @Override
    public final void registerLayoutChangeCallback(Context context, CallbackExecutor executor, LayoutConsumer callback) {
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        EmptyItems empty = EmptyItems.INSTANCE;
        // A context that is not an Activity gets an empty layout at once and is never stored, so a
        // later unregister has nothing to remove for it.
        if (activity == null) {
            callback.accept(new LayoutInfoValue(empty));
            return;
        }
        lock.lock();
        try {
            WindowExtension delegate = this.delegate;
            // Without an extension the caller still receives an empty layout, but no entry is
            // kept.
            if (delegate == null) {
                callback.accept(new LayoutInfoValue(empty));
                return;
            }
            CopyOnWriteArrayList listeners = this.listeners;
            // The scan runs before the new entry is added, so the new entry cannot count itself as
            // an earlier registration.
            boolean alreadyRegistered = false;
            for (LayoutCallbackEntry entry : (CopyOnWriteArrayList<LayoutCallbackEntry>) listeners) {
                if (entry.activity.equals(activity)) {
                    alreadyRegistered = true;
                    break;
                }
            }
            LayoutCallbackEntry added = new LayoutCallbackEntry(activity, executor, callback);
            listeners.add(added);
            if (alreadyRegistered) {
                // The window is already tracked; replay the last value it delivered.
                LayoutCallbackEntry existing = null;
                // The first match is the oldest entry for this activity, and its lastValue is what
                // gets replayed. If no value has arrived yet, the new callback gets nothing now
                // and waits for the next update.
                for (LayoutCallbackEntry entry : (CopyOnWriteArrayList<LayoutCallbackEntry>) listeners) {
                    if (activity.equals(entry.activity)) {
                        existing = entry;
                        break;
                    }
                }
                LayoutInfoValue lastValue = existing != null ? existing.lastValue : null;
                if (lastValue != null) {
                    added.lastValue = lastValue;
                    added.callback.accept(lastValue);
                }
            } else {
                SidecarExtension extension = (SidecarExtension) delegate;
                // The token comes from the window's layout attributes and stays null while the
                // window is not yet attached.
                IBinder token = null;
                Window window = activity.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        token = attributes.token;
                    }
                }
                if (token != null) {
                    extension.registerWindow(token, activity);
                } else {
                    // With no token yet, registration is handed to an AttachListener on the decor
                    // view rather than done now.
                    AttachListener attachListener = new AttachListener(extension, activity);
                    activity.getWindow().getDecorView().addOnAttachStateChangeListener(attachListener);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void unregisterLayoutChangeCallback(LayoutConsumer callback) {
        lock.lock();
        try {
            if (this.delegate == null) {
                return;
            }
            // Matches are collected first and removed in one removeAll. Callbacks are compared by
            // identity (==), so an equal but distinct callback object is not removed.
            ArrayList<LayoutCallbackEntry> removed = new ArrayList<>();
            for (LayoutCallbackEntry entry : (CopyOnWriteArrayList<LayoutCallbackEntry>) this.listeners) {
                if (entry.callback == callback) {
                    removed.add(entry);
                }
            }
            this.listeners.removeAll(removed);
            for (LayoutCallbackEntry removedEntry : removed) {
                Activity activity = removedEntry.activity;
                boolean stillUsed = false;
                // A window is unregistered only when no remaining entry uses its activity.
                // Example: two callbacks on one activity, one removed, leave the window
                // registered.
                for (LayoutCallbackEntry entry : (CopyOnWriteArrayList<LayoutCallbackEntry>) this.listeners) {
                    if (entry.activity.equals(activity)) {
                        stillUsed = true;
                        break;
                    }
                }
                if (stillUsed) {
                    continue;
                }
                WindowExtension extension = this.delegate;
                if (extension != null) {
                    ((SidecarExtension) extension).unregisterWindow(activity);
                }
            }
        } finally {
            lock.unlock();
        }
    }
}
