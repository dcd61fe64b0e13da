package com.zenvilix.pay.util.channel.huiying;

import com.zenvilix.pay.util.channel.baofu.rsa.RsaReadUtil;

import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Key of a key file: the private key of a PKCS12 file with its password, or the public key of an
 * X.509 certificate.
 */
public class RSAKeyUtil {

    private PrivateKey privateKey;

    private PublicKey publicKey;

    public RSAKeyUtil(InputStream pfx, String password) {
        this.privateKey = RsaReadUtil.getPrivateKeyFromFile(pfx, password);
    }

    public RSAKeyUtil(InputStream cer) {
        this.publicKey = RsaReadUtil.getPublicKeyFromFile(cer);
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }
}
