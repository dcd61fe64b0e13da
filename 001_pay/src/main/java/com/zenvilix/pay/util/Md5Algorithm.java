/*
 * Computes lower-case hex MD5 digests of UTF-8 text or raw bytes, and builds MD5 signatures by
 * appending "&key=" and the key to the source. A single instance with no state serves all callers.
 */
package com.zenvilix.pay.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 digests as lower-case hex, and the MD5 signature "md5(source&key=KEY)".
 */
public class Md5Algorithm {

    private static final Md5Algorithm INSTANCE = new Md5Algorithm();

    private Md5Algorithm() {
    }

    public static Md5Algorithm getInstance() {
        return INSTANCE;
    }

    public String sign(String source, String key) {
        // Example: source "a=1" with key K hashes the text "a=1&key=K".
        return md5Digest((source + "&key=" + key).getBytes(StandardCharsets.UTF_8));
    }

    public String md5Digest(String source) {
        return md5Digest(source.getBytes(StandardCharsets.UTF_8));
    }

    public String md5Digest(byte[] source) {
        return DigestUtils.md5Hex(source);
    }
}
