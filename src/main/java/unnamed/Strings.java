/*
 * Provides plain string concatenation helpers.
 */
package unnamed;

/**
 * String joining helpers.
 */
public final class Strings {
    public static String surround(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * The prefix comes first despite the argument order: concatInt(3, "n") returns "n3".
     */
    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }
}
