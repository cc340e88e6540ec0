package unnamed;

import kotlin.text.StringsKt;

/**
 * Text helpers of the download name and type cleaning (Kotlin's string functions).
 */
public final class TextUtils2 {
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String substringAfterLast(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String take(int count, String text) {
        return StringsKt.take(text, count);
    }

    /**
     * A MIME type without its parameters: the text before the first ';'.
     */
    public static String stripParameters(String mimeType) {
        return StringsKt.substringBefore(mimeType, ";", mimeType);
    }
}
