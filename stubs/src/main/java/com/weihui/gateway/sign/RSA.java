// Stand-in for the payment gateway's signing library: RSA encryption with the gateway's public key.
package com.weihui.gateway.sign;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class RSA {

    /** PKCS#1 v1.5 padding takes 11 bytes of every block. */
    private static final int PADDING_BYTES = 11;

    private RSA() {
    }

    /**
     * Encrypts the data with the public key given as Base64 of its X.509 encoding, with
     * RSA/ECB/PKCS1Padding, block after block when the data is longer than one block holds.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        byte[] encoded = Base64.getMimeDecoder().decode(publicKey);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int blockSize = (((RSAKey) key).getModulus().bitLength() + 7) / 8 - PADDING_BYTES;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        do {
            int length = Math.min(blockSize, data.length - offset);
            out.write(cipher.doFinal(data, offset, length));
            offset += length;
        } while (offset < data.length);
        return out.toByteArray();
    }
}
