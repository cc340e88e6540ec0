/*
 * Reads a parcel layout in which every object and field starts with an int header: the low 16 bits
 * give the field id, the high bits the size. Positions are reset from those sizes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creators that read safe-parcel objects back.
 */
public final class ParcelCreators {
    /**
     * Reads what ApiMetadata.writeToParcel wrote: the marker int, then the object's header and its
     * fields (1: compliance options, 2: the flag). Unknown fields are skipped.
     */
    public static final Parcelable.Creator<ApiMetadata> API_METADATA = new Parcelable.Creator<ApiMetadata>() {
        @Override
        public ApiMetadata createFromParcel(Parcel parcel) {
            parcel.readInt();
            int size = readSize(parcel, parcel.readInt());
            // end marks where the object's fields stop; the loop reads headers until it reaches
            // it.
            int end = parcel.dataPosition() + size;
            ComplianceInfo complianceOptions = null;
            boolean flag = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                int fieldSize = readSize(parcel, header);
                int start = parcel.dataPosition();
                switch (header & 0xFFFF) {
                    case 1:
                        complianceOptions = ComplianceInfo.CREATOR.createFromParcel(parcel);
                        break;
                    case 2:
                        flag = parcel.readInt() != 0;
                        break;
                }
                // Jumping to start + fieldSize, whatever the field reader consumed, keeps the
                // parcel aligned for unknown ids and for readers that read less.
                parcel.setDataPosition(start + fieldSize);
            }
            // Ends exactly after the object, even if the last field ran past end.
            parcel.setDataPosition(end);
            return new ApiMetadata(complianceOptions, flag);
        }

        @Override
        public ApiMetadata[] newArray(int size) {
            return new ApiMetadata[size];
        }
    };

    /**
     * A field's size: the header's upper half, or the next int when that half is 0xFFFF.
     */
    static int readSize(Parcel parcel, int header) {
        // For example header 0x00040002 is field 2 with size 4, and 0xFFFF0001 is field 1 whose
        // size is the next int; >>> keeps the size unsigned.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }
}
