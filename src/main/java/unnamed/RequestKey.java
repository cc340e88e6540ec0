package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class RequestKey {
   public final Installation firstPart;
   public final ResponseData secondPart;
   public final int hashValue;
   public final String tag;

   public RequestKey(Installation firstPart, ResponseData secondPart, String tag) {
      this.firstPart = firstPart;
      this.secondPart = secondPart;
      this.tag = tag;
      // The hash is computed once from the same three fields that equals compares. All three are
      // final, so the cached value stays consistent with equals.
      this.hashValue = Arrays.hashCode(new Object[]{firstPart, secondPart, tag});
   }

   @Override
   public final boolean equals(Object other) {
      if (other != null) {
         if (other == this) {
            return true;
         } else if (!(other instanceof RequestKey)) {
            return false;
         } else {
            RequestKey key = (RequestKey)other;
            // Two keys are equal only when the installation, the response data and the tag all
            // match.
            return Intrinsics.areEqual(this.firstPart, key.firstPart)
               && Intrinsics.areEqual(this.secondPart, key.secondPart)
               && Intrinsics.areEqual(this.tag, key.tag);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.hashValue;
   }
}
