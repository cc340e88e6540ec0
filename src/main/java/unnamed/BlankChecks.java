package unnamed;

import kotlin.text.StringsKt;

/**
 * Whether a text is empty or white space only.
 */
public final class BlankChecks {
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
