/*
 * Wraps String.replace, which swaps every literal occurrence, without regex interpretation.
 */
package unnamed;

/**
 * String helpers.
 */
public final class StringUtils {
    public static String replace(String text, String old, String replacement) {
        return text.replace(old, replacement);
    }
}
