/*
 * Wraps ByteCipher to turn strings into encrypted bytes and back, and returns null for null input
 * or when the cipher throws.
 */
package com.calrinex.freshair.player;

import crypto.cipher.core.ByteCipher;

public final class CipherUtil {

    public static byte[] encrypt(String text) {
        if (text != null) {
            try {
                // Both directions use the platform default charset, so a round trip relies on the
                // same default at each end.
                return ByteCipher.encrypt(text.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String decrypt(byte[] bt) {
        if (bt != null) {
            try {
                return new String(ByteCipher.decrypt(bt));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
