package com.zenvilix.pay.util.channel.fuyou;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 of a text in the given charset, as lower-case hex.
 */
public class MD5Util {

    public static String encode(String source, String charset) {
        try {
            return DigestUtils.md5Hex(source.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("unknown charset " + charset, e);
        }
    }
}
