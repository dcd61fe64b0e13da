/*
 * Signs or checks a content string according to the sign type, which is compared ignoring case.
 * RSA goes to TraderRSAUtil, and MD5 hashes the content followed directly by the key, encoded in
 * the given charset.
 */
package com.zenvilix.pay.helpers;

import com.zenvilix.pay.util.TraderRSAUtil;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Signatures of parameter strings. RSA: SHA1withRSA in Base64 with a Base64 PKCS#8 private key,
 * checked with the Base64 X.509 public key. MD5: lower-case hex md5(content + key).
 */
public class SignUtil {

    public static String sign(String content, String signType, String key, String charset) throws Exception {
        if (SignTypeEnum.RSA.getCode().equalsIgnoreCase(signType)) {
            return TraderRSAUtil.sign(key, content);
        }
        if (SignTypeEnum.MD5.getCode().equalsIgnoreCase(signType)) {
            return md5(content + key, charset);
        }
        // Signing rejects an unknown type with an exception, while the check below simply answers
        // false for one.
        throw new IllegalArgumentException("unknown sign type " + signType);
    }

    public static boolean Check_sign(String content, String sign, String signType, String key, String charset) throws Exception {
        // A missing signature fails the check before the key is used.
        if (sign == null) {
            return false;
        }
        if (SignTypeEnum.RSA.getCode().equalsIgnoreCase(signType)) {
            return TraderRSAUtil.checksign(key, content, sign);
        }
        if (SignTypeEnum.MD5.getCode().equalsIgnoreCase(signType)) {
            // Hex case is ignored, so an upper-case MD5 signature also matches.
            return sign.equalsIgnoreCase(md5(content + key, charset));
        }
        return false;
    }

    private static String md5(String text, String charset) throws UnsupportedEncodingException {
        // An unknown charset name throws UnsupportedEncodingException to the caller.
        return DigestUtils.md5Hex(text.getBytes(charset));
    }
}
