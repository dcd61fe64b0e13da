package com.zenvilix.pay.util;

/**
 * String hash functions.
 */
public class HashAlgorithms {

    /**
     * P. J. Weinberger's hash over the chars of the string, kept to 31 bits.
     */
    public static int PJWHash(String str) {
        final int bitsInUnsignedInt = 32;
        final int threeQuarters = (bitsInUnsignedInt * 3) / 4;
        final int oneEighth = bitsInUnsignedInt / 8;
        final int highBits = 0xFFFFFFFF << (bitsInUnsignedInt - oneEighth);
        int hash = 0;
        int test;
        for (int i = 0; i < str.length(); i++) {
            hash = (hash << oneEighth) + str.charAt(i);
            if ((test = hash & highBits) != 0) {
                hash = ((hash ^ (test >>> threeQuarters)) & (~highBits));
            }
        }
        return hash & 0x7FFFFFFF;
    }
}
