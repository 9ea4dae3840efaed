package cn.zenrevik.base.crypt;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES encryption (ECB, PKCS5 padding) of request parameters; the URL builders send the result
 * through Base64Coder. The stand-in server decrypts with the same keys.
 */
public class KuwoDES {
    public static final byte[] KEY = "mobiQry1".getBytes();
    public static final int KEY_LENGTH = KEY.length;
    public static final byte[] SECRET_KEY = "audioRes".getBytes();
    public static final int SECRET_KEY_LENGTH = SECRET_KEY.length;

    public static byte[] encrypt(byte[] src, int len, byte[] key, int keyLen) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, keyLen, "DES"));
            return cipher.doFinal(src, 0, len);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
