package app.news;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public abstract class Base64Decoder {
    /**
     * Decodes a Base64-encoded string into a UTF-8 string.
     *
     * <p>This utility method wraps {@link android.util.Base64#decode(String, int)} with the
     * default flags ({@code 0}). If the input string is empty or only contains whitespace, the
     * method returns an empty string.</p>
     *
     * @param base64 The Base64-encoded string to decode.
     * @return The decoded string, or an empty string when the input is blank.
     */
    public static String decode(String base64) {
        // Whitespace-only input returns "" without decoding. A null argument throws
        // NullPointerException from trim().
        if (base64.trim().length() == 0) {
            return "";
        }

        // DEFAULT accepts padded standard Base64. Malformed input makes android.util.Base64 throw
        // IllegalArgumentException.
        byte[] data = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        return new String(data, StandardCharsets.UTF_8);
    }
}
