package com.zenvilix.pay.util.channel.helibao;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) encryption of sensitive fields; the key is the UTF-8 bytes of a
 * 24-character text, the result Base64.
 */
public class Des3Encryption {

    public static String encode(String key, String plain) {
        if (plain == null) {
            return null;
        }
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("3DES encryption failed", e);
        }
    }
}
