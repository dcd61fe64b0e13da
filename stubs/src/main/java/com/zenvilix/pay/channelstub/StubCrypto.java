// Channel stand-in: the channel side's keys (channel-keys.properties) and the signing and
// encryption forms the channels use on the wire.
package com.zenvilix.pay.channelstub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public final class StubCrypto {

    private static final Properties KEYS = new Properties();

    static {
        try (InputStream in = StubCrypto.class.getClassLoader().getResourceAsStream("channel-keys.properties")) {
            if (in == null) {
                throw new IllegalStateException("channel-keys.properties not on the classpath");
            }
            KEYS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private StubCrypto() {
    }

    public static String key(String name) {
        String value = KEYS.getProperty(name);
        if (value == null) {
            throw new IllegalStateException("no key " + name + " in channel-keys.properties");
        }
        return value.trim();
    }

    public static PrivateKey privateKey(String name) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key(name))));
        } catch (Exception e) {
            throw new IllegalStateException("bad private key " + name, e);
        }
    }

    public static PublicKey publicKey(String name) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(key(name))));
        } catch (Exception e) {
            throw new IllegalStateException("bad public key " + name, e);
        }
    }

    /** SHA1withRSA (or the given algorithm) over the UTF-8 text. */
    public static byte[] sign(String algorithm, PrivateKey key, String text) {
        try {
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(key);
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return signature.sign();
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
    }

    public static String signBase64(PrivateKey key, String text) {
        return base64(sign("SHA1withRSA", key, text));
    }

    /** Text encrypted in RSA/ECB/PKCS1Padding blocks, the joined blocks as Base64. */
    public static String encryptBase64(Key key, String text) {
        return base64(blocks(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Reverse of encryptBase64. */
    public static String decryptBase64(Key key, String base64) {
        return new String(blocks(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Text encrypted in RSA/ECB/PKCS1Padding blocks, the joined blocks as lower-case hex. */
    public static String encryptHex(Key key, String text) {
        return Hex.encodeHexString(blocks(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Reverse of encryptHex. */
    public static String decryptHex(Key key, String hex) {
        try {
            return new String(blocks(Cipher.DECRYPT_MODE, key, Hex.decodeHex(hex.trim())), StandardCharsets.UTF_8);
        } catch (org.apache.commons.codec.DecoderException e) {
            throw new IllegalArgumentException("not hex", e);
        }
    }

    private static byte[] blocks(int mode, Key key, byte[] input) {
        try {
            int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
            int blockSize = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < input.length; offset += blockSize) {
                out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("RSA " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
        }
    }

    public static String md5Hex(String text) {
        return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String fromBase64(String text) {
        return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
    }

    /** "k1=v1&k2=v2..." over the keys in ascending order, leaving out empty values. */
    public static String linkString(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String name : keys) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(name).append('=').append(value);
        }
        return content.toString();
    }
}
