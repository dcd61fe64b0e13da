package com.zenvilix.pay.helpers;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text of bytes. Decoding accepts line breaks in the text.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    /**
     * The UTF-8 text held by a Base64 string; null for null.
     */
    public static String getFromBASE64(String text) {
        if (text == null) {
            return null;
        }
        return new String(decode(text), StandardCharsets.UTF_8);
    }
}
