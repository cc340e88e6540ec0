/*
 * Parcelable value that carries compliance options and a flag, with a DEFAULT instance where both
 * are null or false. equals and hashCode cover complianceOptions, skipHeader and flag, while
 * toString shows only complianceOptions. writeToParcel works in one of two modes. When skipHeader
 * is false, it writes a fixed int and then a framed object with field 1 for the options and field
 * 2 for the flag. When skipHeader is true, it removes the last four bytes of the parcel and writes
 * nothing else.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ApiMetadata extends ParcelableBase {
    public static final Parcelable.Creator<ApiMetadata> CREATOR = ParcelCreators.API_METADATA;
    public static final ApiMetadata DEFAULT;
    public final ComplianceInfo complianceOptions;
    public final boolean flag;
    /**
     * Not final and not set by the constructor, so it starts false and can be switched later. It
     * changes both equality and what writeToParcel does.
     */
    public boolean skipHeader;

    static {
        ApiMetadata apiMetadata = new ApiMetadata(null, false);
        apiMetadata.skipHeader = false;
        DEFAULT = apiMetadata;
    }

    public ApiMetadata(ComplianceInfo complianceOptions, boolean flag) {
        this.complianceOptions = complianceOptions;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ApiMetadata) {
            ApiMetadata apiMetadata = (ApiMetadata) obj;
            if (Intrinsics.areEqual(this.complianceOptions, apiMetadata.complianceOptions) && this.skipHeader == apiMetadata.skipHeader && this.flag == apiMetadata.flag) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.complianceOptions, Boolean.valueOf(this.skipHeader), Boolean.valueOf(this.flag)});
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ApiMetadata(complianceOptions=");
        sb.append(String.valueOf(this.complianceOptions));
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        if (this.skipHeader) {
            // Rewinds over the four bytes written just before this object.
            parcel.setDataPosition(parcel.dataPosition() - 4);
            // Shrinking the data size as well as the position drops those four bytes instead of
            // leaving them to be overwritten.
            parcel.setDataSize(parcel.dataSize() - 4);
            return;
        }
        parcel.writeInt(-204102970);
        // The returned start is passed to finishObject below, which closes the framed object.
        int start = ResourceUtils.beginObject(parcel, 20293);
        ResourceUtils.writeParcelable(parcel, 1, this.complianceOptions, flags);
        // Field 2 gets a header declaring 4 bytes, followed by the flag as an int: 1 for true, 0
        // for false.
        ResourceUtils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ResourceUtils.finishObject(parcel, start);
    }
}
