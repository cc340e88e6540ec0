/*
 * Checked exception whose code travels apart from the message, so an error reply can send both.
 */
package unnamed;

/**
 * An icon read or switch that failed, with the error code the Dart side receives.
 */
public final class IconException extends Exception {
    public final String code;

    public IconException(String code, String message) {
        super(message);
        this.code = code;
    }
}
