package com.zenvilix.pay.helpers;

/**
 * Encryption of a message with the channel's RSA public key (Base64 X.509). The result is the
 * Base64 of the RSA/ECB/PKCS1Padding blocks, as RSACodecUtil makes it.
 */
public class RSA {

    public static String encryptByPublicKey(String data, String publicKey) {
        return RSACodecUtil.buildRSAEncryptByPublicKey(data, publicKey);
    }
}
