/*
 * Wraps one string so it is compared, hashed and printed by its content: two instances are equal
 * when their strings are equal, and toString returns the string itself.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IconAlias {
    public final String value;

    public IconAlias(String name) {
        this.value = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IconAlias)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((IconAlias) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
