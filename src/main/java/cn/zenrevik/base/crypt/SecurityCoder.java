package cn.zenrevik.base.crypt;

/** Stored music strings: UTF-8 text in Base64Coder's keyed form. */
public class SecurityCoder {

    public static String decrypt(String text, String key) {
        return Base64Coder.decodeWithKey(text, "UTF-8", key);
    }
}
