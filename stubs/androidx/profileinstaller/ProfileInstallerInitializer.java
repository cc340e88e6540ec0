// Stand-in for AndroidX's ProfileInstallerInitializer (androidx.profileinstaller): counts profile writes.
package androidx.profileinstaller;

import android.content.Context;

public class ProfileInstallerInitializer {
    public static int writes;

    /** Writes the app's ART profile. */
    public static void writeInBackground(Context context) {
        // Only counts calls; AndroidX writes the profile in the background.
        writes++;
    }
}
