package com.zenvilix.pay.util.channel.lianlian;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of payout requests for the channel. A fresh 256-bit AES key encrypts the UTF-8 text
 * with AES/GCM/NoPadding (12-byte nonce, 128-bit tag); the AES key itself is encrypted with the
 * channel's RSA public key (Base64 X.509, RSA/ECB/PKCS1Padding). The result is
 * "Base64(encrypted key)$Base64(nonce)$Base64(cipher text)".
 */
public class LianLianPaySecurity {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String plainText, String publicKey) {
        try {
            byte[] aesKey = new byte[32];
            byte[] nonce = new byte[12];
            RANDOM.nextBytes(aesKey);
            RANDOM.nextBytes(nonce);

            PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, rsaKey);
            byte[] encryptedKey = rsa.doFinal(aesKey);

            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, nonce));
            byte[] cipherText = aes.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

            Base64.Encoder encoder = Base64.getEncoder();
            return encoder.encodeToString(encryptedKey) + "$" + encoder.encodeToString(nonce) + "$" + encoder.encodeToString(cipherText);
        } catch (Exception e) {
            throw new IllegalStateException("payload encryption failed", e);
        }
    }
}
