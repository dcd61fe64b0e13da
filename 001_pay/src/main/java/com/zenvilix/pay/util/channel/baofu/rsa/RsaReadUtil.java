/*
 * Loads the keys RsaCodingUtil needs: the PKCS12 private key that encrypts requests and the
 * certificate public key that decrypts replies. Any read failure becomes an unchecked exception.
 */
package com.zenvilix.pay.util.channel.baofu.rsa;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;

/**
 * Reads RSA keys from key files: the private key of a PKCS12 file (.pfx) and the public key of an
 * X.509 certificate (.cer, DER or PEM). The stream is closed after reading.
 */
public class RsaReadUtil {

    public static PrivateKey getPrivateKeyFromFile(InputStream pfx, String password) {
        if (pfx == null) {
            throw new IllegalArgumentException("private key file not found");
        }
        // A null password becomes an empty one. It both opens the store and unlocks each key
        // entry.
        char[] pwd = password == null ? new char[0] : password.toCharArray();
        try (InputStream in = pfx) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, pwd);
            Enumeration<String> aliases = keyStore.aliases();
            // The first alias that holds a private key wins. Certificate-only entries are skipped.
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (keyStore.isKeyEntry(alias)) {
                    Key key = keyStore.getKey(alias, pwd);
                    if (key instanceof PrivateKey) {
                        return (PrivateKey) key;
                    }
                }
            }
            throw new IllegalArgumentException("no private key in the PKCS12 file");
        } catch (IllegalArgumentException e) {
            // Rethrown unchanged so that the no-private-key error keeps its own type and is not
            // wrapped below.
            throw e;
        } catch (Exception e) {
            // Other failures, such as a wrong password or a damaged file, arrive as
            // IllegalStateException.
            throw new IllegalStateException("cannot read the PKCS12 file", e);
        }
    }

    public static PublicKey getPublicKeyFromFile(InputStream cer) {
        if (cer == null) {
            throw new IllegalArgumentException("certificate file not found");
        }
        try (InputStream in = cer) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the certificate", e);
        }
    }
}
