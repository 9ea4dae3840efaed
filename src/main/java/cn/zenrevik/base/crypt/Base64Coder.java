package cn.zenrevik.base.crypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Standard Base64 (no line breaks) for the encrypted request parameters, and the keyed form:
 * the bytes XORed with the key's bytes in turn, then Base64.
 */
public class Base64Coder {

    public static char[] encode(byte[] in, int len) {
        return new String(Base64.encode(in, 0, len, Base64.NO_WRAP)).toCharArray();
    }

    public static char[] encodeWithKey(byte[] in, int len, String key) {
        byte[] bytes = new byte[len];
        System.arraycopy(in, 0, bytes, 0, len);
        return encode(xor(bytes, key), len);
    }

    /** Returns null when the text is not Base64 or the charset is unknown. */
    public static String decodeWithKey(String text, String charset, String key) {
        try {
            return new String(xor(Base64.decode(text, Base64.DEFAULT), key), charset);
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return null;
        }
    }

    private static byte[] xor(byte[] bytes, String key) {
        byte[] k = key.getBytes();
        if (k.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= k[i % k.length];
            }
        }
        return bytes;
    }
}
