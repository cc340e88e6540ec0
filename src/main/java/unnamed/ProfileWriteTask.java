/*
 * Wraps the profile write as a Runnable so it can be posted or executed later; run passes the
 * stored context to ProfileInstallerInitializer.writeInBackground.
 */
package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

/**
 * Writes the app's ART profile for the given context. Kind 0 is the only kind used.
 */
public final class ProfileWriteTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileWriteTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProfileInstallerInitializer.writeInBackground(this.context);
    }
}
