/*
 * Parses Base64 keys, then signs or verifies through shared private helpers. Each string-key
 * overload parses the key and calls its key-object counterpart, and verification with a Base64
 * signature decodes it before the byte-array check. A new Signature is made for every call, so
 * threads share no signing state. Key parsing failures surface as IllegalArgumentException and
 * signing or checks that cannot run as IllegalStateException, while a signature that does not
 * match gives false.
 */
package com.zenvilix.pay.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.apache.commons.codec.binary.Hex;

/**
 * SHA1withRSA signatures over the UTF-8 bytes of a text. Keys given as strings are Base64 DER:
 * PKCS#8 for private keys, X.509 for public keys. sign gives a Base64 signature, signA a hex one.
 */
public class TraderRSAUtil {

    private static final String ALGORITHM = "SHA1withRSA";

    public static String sign(String priKey, String source) {
        // The key is parsed again on every call.
        return sign(toPrivateKey(priKey), source);
    }

    public static String sign(PrivateKey priKey, String source) {
        return Base64.getEncoder().encodeToString(signBytes(priKey, source));
    }

    public static String signA(PrivateKey priKey, String source) {
        // Gives the same signature bytes as sign, written as lower-case hex instead of Base64.
        return Hex.encodeHexString(signBytes(priKey, source));
    }

    public static boolean checksign(String pubKey, String source, String sign) {
        return checksign(toPublicKey(pubKey), source, sign);
    }

    public static boolean checksign(PublicKey pubKey, String source, String sign) {
        if (sign == null) {
            // A null signature counts as not matching rather than as an error.
            return false;
        }
        // The MIME decoder lets the signature text contain line breaks.
        return checksign(pubKey, source, Base64.getMimeDecoder().decode(sign));
    }

    public static boolean checksign(PublicKey pubKey, String source, byte[] sign) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(pubKey);
            signature.update(source.getBytes(StandardCharsets.UTF_8));
            // False means the signature does not match this source and key; a check that cannot
            // run throws instead.
            return signature.verify(sign);
        } catch (Exception e) {
            throw new IllegalStateException("RSA signature check failed to run", e);
        }
    }

    private static byte[] signBytes(PrivateKey priKey, String source) {
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(priKey);
            signature.update(source.getBytes(StandardCharsets.UTF_8));
            return signature.sign();
        } catch (Exception e) {
            throw new IllegalStateException("RSA signing failed", e);
        }
    }

    private static PrivateKey toPrivateKey(String priKey) {
        try {
            // MIME decoding lets the key text be split across lines.
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(priKey)));
        } catch (Exception e) {
            throw new IllegalArgumentException("not a Base64 PKCS#8 RSA private key", e);
        }
    }

    private static PublicKey toPublicKey(String pubKey) {
        try {
            // Public keys are decoded the same way; a key that is not X.509 DER ends as
            // IllegalArgumentException.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(pubKey)));
        } catch (Exception e) {
            throw new IllegalArgumentException("not a Base64 X.509 RSA public key", e);
        }
    }
}
