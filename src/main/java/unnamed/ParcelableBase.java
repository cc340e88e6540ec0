/*
 * describeContents is final, so every subclass reports the same 0 flag.
 */
package unnamed;

import android.os.Parcelable;

/**
 * Base of the safe-parcel objects: none of them holds a file descriptor.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
