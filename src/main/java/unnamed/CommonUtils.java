/*
 * Holds two separate helpers: one finds an image type from its leading signature bytes, the other
 * packs key/value pairs into a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Small shared helpers.
 */
public final class CommonUtils {
    /**
     * The extension of the image whose first bytes (count of them read) are in header: "jpg", "png",
     * "gif" or "webp", else null.
     */
    public static String detectImageExtension(int count, byte[] header) {
        // Each test first requires enough bytes read, so no index reaches past count; a count of 2
        // returns null whatever the bytes are. The & 0xff mask turns signed bytes into 0..255 so
        // they compare with 0xff.
        if (count >= 3 && (header[0] & 0xff) == 0xff && (header[1] & 0xff) == 0xd8 && (header[2] & 0xff) == 0xff) {
            return "jpg";
        }
        // Byte 0 is checked on its own, then seven more are compared from offset 1, so 8 bytes in
        // all.
        if (count >= 8 && (header[0] & 0xff) == 0x89 && startsWith(header, 1, "PNG\r\n\u001a\n")) {
            return "png";
        }
        if (count >= 6 && (startsWith(header, 0, "GIF87a") || startsWith(header, 0, "GIF89a"))) {
            return "gif";
        }
        // Bytes 4 to 7 are not checked; the second tag starts at offset 8, so 12 bytes must have
        // been read.
        if (count >= 12 && startsWith(header, 0, "RIFF") && startsWith(header, 8, "WEBP")) {
            return "webp";
        }
        return null;
    }

    private static boolean startsWith(byte[] bytes, int offset, String ascii) {
        for (int i = 0; i < ascii.length(); i++) {
            // Casting the char to byte keeps only its low 8 bits, which is exact for the ASCII and
            // control characters used here.
            if (bytes[offset + i] != (byte) ascii.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A Bundle holding each pair's value under its key (a Parcelable or Serializable value, or null).
     */
    public static Bundle bundleOf(Pair[] pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value == null) {
                // A null value is stored as a null String, so the key is still present in the
                // Bundle.
                bundle.putString(key, null);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                // Any other value type fails at once and names the class and the key.
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '"');
            }
        }
        return bundle;
    }
}
