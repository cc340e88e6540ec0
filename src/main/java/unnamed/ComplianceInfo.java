/*
 * Parcelable value holding one product id. writeToParcel writes it as a single int and CREATOR
 * reads one int back, so the two must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The compliance options an ApiMetadata carries: one product id, parcelled as a plain int.
 */
public final class ComplianceInfo extends ParcelableBase {
    public static final Parcelable.Creator<ComplianceInfo> CREATOR = new Parcelable.Creator<ComplianceInfo>() {
        @Override
        public ComplianceInfo createFromParcel(Parcel parcel) {
            return new ComplianceInfo(parcel.readInt());
        }

        @Override
        public ComplianceInfo[] newArray(int size) {
            return new ComplianceInfo[size];
        }
    };
    public final int productId;

    public ComplianceInfo(int productId) {
        this.productId = productId;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends on productId alone; for example, two instances built with 5 are equal.
        return obj instanceof ComplianceInfo && ((ComplianceInfo) obj).productId == this.productId;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps equal objects at equal hash codes.
        return this.productId;
    }

    @Override
    public String toString() {
        return "ComplianceInfo(productId=" + this.productId + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.productId);
    }
}
