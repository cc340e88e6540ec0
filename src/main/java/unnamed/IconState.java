/*
 * Immutable snapshot of the icon state, turned by toMap into the map the Dart side receives.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher icons as read from the package manager: the enabled icon names, the visible ones and
 * whether the launcher shows an entry of this package that is no icon alias.
 */
public final class IconState {
    public final List enabled;
    public final List visible;
    public final boolean unconfirmed;

    public IconState(List enabled, List visible, boolean unconfirmed) {
        this.enabled = enabled;
        this.visible = visible;
        this.unconfirmed = unconfirmed;
    }

    /**
     * The state as the Dart side receives it.
     */
    public Map<String, Object> toMap() {
        // A LinkedHashMap keeps the keys in the order enabled, visible, unconfirmed; the lists go
        // in by reference, so changing them later changes the map too.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("enabled", enabled);
        map.put("visible", visible);
        map.put("unconfirmed", unconfirmed);
        return map;
    }
}
