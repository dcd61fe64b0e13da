/*
 * Encrypts with an X.509 public key, decrypts with a PKCS#8 private key, and signs by handing off
 * to TraderRSAUtil. Encryption and decryption share doFinal, which runs the cipher block by block,
 * and keyBytes, which sizes the blocks from the key. Any failure in these steps comes back as
 * IllegalStateException with the cause attached.
 */
package com.zenvilix.pay.helpers;

import com.zenvilix.pay.util.TraderRSAUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA envelope of messages. Texts are encrypted as UTF-8 in blocks of RSA/ECB/PKCS1Padding
 * (key size in bytes minus 11 per block) and the joined blocks are Base64; signatures are
 * SHA1withRSA in Base64. Keys are Base64 DER: X.509 public keys, PKCS#8 private keys.
 */
public class RSACodecUtil {

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, so a 2048-bit (256-byte) key carries 245
     * plain bytes per block.
     */
    private static final int PADDING_BYTES = 11;

    public static String buildRSAEncryptByPublicKey(String data, String publicKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            // Example: 500 UTF-8 bytes with a 256-byte key go in as 245, 245 and 10 bytes, giving
            // three 256-byte blocks, or 768 bytes before Base64.
            return Base64.encode(doFinal(Cipher.ENCRYPT_MODE, key, plain, keyBytes(key) - PADDING_BYTES));
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    public static String buildRSASignByPrivateKey(String data, String privateKey) {
        return TraderRSAUtil.sign(privateKey, data);
    }

    public static String buildRSADecryptByPrivateKey(String data, String privateKey) {
        try {
            Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey)));
            // Each ciphertext block is a whole key-size chunk, so decryption steps by the full key
            // size with no padding allowance.
            byte[] plain = doFinal(Cipher.DECRYPT_MODE, key, Base64.decode(data), keyBytes(key));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("RSA decryption failed", e);
        }
    }

    private static int keyBytes(Key key) {
        // Rounds the modulus bit length up to whole bytes: 2048 bits give 256, and 2047 bits also
        // give 256.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] input, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each slice is a separate doFinal on the same initialised cipher; empty input skips the
        // loop and yields no bytes.
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
