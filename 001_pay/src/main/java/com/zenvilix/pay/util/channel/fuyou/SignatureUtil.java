package com.zenvilix.pay.util.channel.fuyou;

import java.util.List;

/**
 * Signature of the card check: lower-case hex MD5 (UTF-8) of the values joined by "|", followed
 * by "|" and the key. A null value counts as empty.
 */
public class SignatureUtil {

    public static String hex(List<String> values, String key) {
        StringBuilder source = new StringBuilder();
        for (String value : values) {
            source.append(value == null ? "" : value).append('|');
        }
        source.append(key);
        return MD5Util.encode(source.toString(), "UTF-8");
    }
}
