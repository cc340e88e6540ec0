/*
 * Immutable wrapper; the features list is kept by reference, not copied.
 */
package unnamed;

import java.util.List;

/**
 * A window's layout info: the list of its display features.
 */
public final class LayoutInfoValue {
    public final List features;

    public LayoutInfoValue(List features) {
        this.features = features;
    }
}
