/*
 * An immutable key made of an installation, response data and a tag, compared on all three fields,
 * with a hash computed once in the constructor.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class RequestKey {
   public final Installation installation;
   public final ResponseData responseData;
   public final int hashValue;
   public final String tag;

   public RequestKey(Installation installation, ResponseData responseData, String tag) {
      this.installation = installation;
      this.responseData = responseData;
      this.tag = tag;
      // The cached hash agrees with equals because both use the same three fields, but it stays
      // correct only while those objects do not change.
      this.hashValue = Arrays.hashCode(new Object[]{installation, responseData, tag});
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
            // Intrinsics.areEqual treats two nulls as equal, so keys with null fields still
            // compare correctly.
            return Intrinsics.areEqual(this.installation, key.installation)
               && Intrinsics.areEqual(this.responseData, key.responseData)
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
