/*
 * Writes safe-parcel headers and nested objects into a Parcel and checks whether the app's process
 * is in the foreground. Sizes not known up front are written as beginObject, the data, then
 * finishObject, which patches the size in place.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Shared helpers. The parcel methods write Play services' safe-parcel format: a field is an int
 * header (id in the low half, size in the high half, or 0xFFFF there and the size in the next int)
 * followed by its data; an object is field 20293 holding its fields.
 */
public final class ResourceUtils {
    /**
     * Writes an object or field header whose size is filled in later; returns where its data starts.
     */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        // Placeholder for the size; finishObject overwrites this int, which sits just before the
        // returned position.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Writes the parcelable as field id. A null parcelable writes nothing.
     */
    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = beginObject(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishObject(parcel, start);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // The high half can hold at most 0xFFFE, since 0xFFFF marks the long form: size 8 for id 3
        // packs to 0x00080003, while size 70000 takes two ints.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt((size << 16) | id);
    }

    /**
     * Fills in the size of the object or field begun at start.
     */
    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        // Example: data starting at 8 and ending at 20 stores size 12 at position 4, then the
        // cursor returns to 20 so writing continues after the object.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * Whether the app's own process (named after its package) runs with foreground importance.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // The system can return null here; that counts as not foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
