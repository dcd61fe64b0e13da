/*
 * Decodes hex replies into bytes before RSA decryption.
 */
package com.zenvilix.pay.util.channel.baofu.util;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hex text conversions.
 */
public class FormatUtil {

    public static byte[] hex2Bytes(String hex) {
        try {
            // Surrounding blanks are dropped. An odd length or a non-hex character raises
            // IllegalArgumentException.
            return Hex.decodeHex(hex.trim());
        } catch (DecoderException e) {
            throw new IllegalArgumentException("not a hex text", e);
        }
    }
}
