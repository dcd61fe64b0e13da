package com.zenvilix.pay.util.channel.baofu.rsa;

import com.zenvilix.pay.util.channel.baofu.util.FormatUtil;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Hex;

/**
 * Private-key encryption of requests and public-key decryption of replies: the UTF-8 text goes
 * in blocks of RSA/ECB/PKCS1Padding (key size in bytes minus 11 per block), the joined blocks
 * travel as lower-case hex.
 */
public class RsaCodingUtil {

    private static Log logger = LogFactory.getLog(RsaCodingUtil.class);

    public static String encryptByPriPfxFile(String src, InputStream pfx, String password) {
        Key key = RsaReadUtil.getPrivateKeyFromFile(pfx, password);
        try {
            byte[] plain = src.getBytes(StandardCharsets.UTF_8);
            return Hex.encodeHexString(doFinal(Cipher.ENCRYPT_MODE, key, plain, keyBytes(key) - 11));
        } catch (Exception e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }

    /**
     * The decrypted text, or "" when the reply cannot be decrypted with the certificate's key.
     */
    public static String decryptByPubCerFile(String src, InputStream cer) {
        try {
            Key key = RsaReadUtil.getPublicKeyFromFile(cer);
            byte[] plain = doFinal(Cipher.DECRYPT_MODE, key, FormatUtil.hex2Bytes(src), keyBytes(key));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.error("RSA decryption of the reply failed", e);
            return "";
        }
    }

    private static int keyBytes(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] input, int blockSize) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
