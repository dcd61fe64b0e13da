package com.zenvilix.pay.util.channel.huiying;

import com.zenvilix.pay.util.TraderRSAUtil;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * SHA1withRSA signing with a private key, or checking with a public key; signatures in Base64.
 */
public class RSAHelper {

    private PrivateKey privateKey;

    private PublicKey publicKey;

    public RSAHelper(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public RSAHelper(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public String sign(String data) {
        if (privateKey == null) {
            throw new IllegalStateException("no private key to sign with");
        }
        return TraderRSAUtil.sign(privateKey, data);
    }

    public boolean verify(String data, String sign) {
        if (publicKey == null) {
            throw new IllegalStateException("no public key to check with");
        }
        return TraderRSAUtil.checksign(publicKey, data, sign);
    }
}
