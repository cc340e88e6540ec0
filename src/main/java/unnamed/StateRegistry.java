/*
 * Declares lookup of the Bundle restored under a key.
 */
package unnamed;

import android.os.Bundle;

/**
 * Saved-state registry: hands out the state restored for a key, once.
 */
public interface StateRegistry {
    Bundle consumeRestoredState(String key);
}
