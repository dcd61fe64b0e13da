package com.zenvilix.pay.util.channel.helibao;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 signatures: lower-case hex MD5 of the UTF-8 text.
 */
public class Disguiser {

    public static String disguiseMD5(String message) {
        return DigestUtils.md5Hex(message.getBytes(StandardCharsets.UTF_8));
    }
}
