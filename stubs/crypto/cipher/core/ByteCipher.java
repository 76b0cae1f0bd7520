/*
 * Stand-in for crypto.cipher.core.ByteCipher, the codec the app uses for a port's text value and
 * the stored password. This is a stand-in, not the original codec: it is a plain hex codec.
 * encrypt turns hex text (ASCII bytes, upper or lower case) into raw bytes; decrypt turns raw
 * bytes into lowercase hex text. Odd length or a non-hex character throws
 * IllegalArgumentException.
 */
package crypto.cipher.core;

public final class ByteCipher {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private ByteCipher() {
    }

    /** Hex text, e.g. the ASCII bytes of "012C", to raw bytes {0x01, 0x2C}. */
    public static byte[] encrypt(byte[] text) {
        if (text.length % 2 != 0) {
            throw new IllegalArgumentException("hex text of odd length: " + text.length);
        }
        byte[] out = new byte[text.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = digit(text[2 * i]);
            int lo = digit(text[2 * i + 1]);
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Raw bytes to the ASCII bytes of their lowercase hex text. */
    public static byte[] decrypt(byte[] raw) {
        byte[] out = new byte[raw.length * 2];
        for (int i = 0; i < raw.length; i++) {
            out[2 * i] = (byte) DIGITS[(raw[i] >> 4) & 0x0f];
            out[2 * i + 1] = (byte) DIGITS[raw[i] & 0x0f];
        }
        return out;
    }

    private static int digit(byte b) {
        if (b >= '0' && b <= '9') {
            return b - '0';
        }
        if (b >= 'a' && b <= 'f') {
            return b - 'a' + 10;
        }
        if (b >= 'A' && b <= 'F') {
            return b - 'A' + 10;
        }
        throw new IllegalArgumentException("not a hex digit: " + (b & 0xff));
    }
}
