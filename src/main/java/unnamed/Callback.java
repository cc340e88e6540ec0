/*
 * Both methods default to doing nothing, so an implementation overrides only the one it needs.
 */
package unnamed;

/**
 * A callback that is either run once (invoke) or told whether a key event was handled (onResult).
 */
public interface Callback {
    default void invoke() {
    }

    default void onResult(boolean handled) {
    }
}
