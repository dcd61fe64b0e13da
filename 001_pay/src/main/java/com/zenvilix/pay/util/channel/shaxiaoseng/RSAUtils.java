package com.zenvilix.pay.util.channel.shaxiaoseng;

import com.zenvilix.pay.helpers.RSACodecUtil;

/**
 * Encryption of the channel's messages, in the block form of RSACodecUtil: encrypted with the
 * channel's public key, decrypted with our private key.
 */
public class RSAUtils {

    public static String encryptByPublicKey(String data, String publicKey) {
        return RSACodecUtil.buildRSAEncryptByPublicKey(data, publicKey);
    }

    public static String decryptByPrivateKey(String data, String privateKey) {
        return RSACodecUtil.buildRSADecryptByPrivateKey(data, privateKey);
    }
}
