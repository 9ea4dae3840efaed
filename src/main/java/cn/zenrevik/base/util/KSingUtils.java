package cn.zenrevik.base.util;

import java.nio.charset.StandardCharsets;

public class KSingUtils {

    /** A sign-in service reply as text (UTF-8, byte-order mark dropped); null for no reply. */
    public static String decodeKSing(byte[] data) {
        if (data == null) {
            return null;
        }
        String text = new String(data, StandardCharsets.UTF_8);
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }
}
