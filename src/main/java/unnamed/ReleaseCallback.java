/*
 * Declares the one-method callback an encoder calls after releasing its container.
 */
package unnamed;

/**
 * Told when an encoder has released its container: error is null, or what release threw.
 */
public interface ReleaseCallback {
    void onReleased(Exception error);
}
