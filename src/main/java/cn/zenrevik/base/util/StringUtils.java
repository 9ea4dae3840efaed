package cn.zenrevik.base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static String getNotNullString(String s) {
        return s == null ? "" : s;
    }

    /** Every piece between separators, empty ones included: "a;;b;" gives a, "", b, "". */
    public static String[] split(String s, char separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = s.indexOf(separator); i >= 0; i = s.indexOf(separator, start)) {
            parts.add(s.substring(start, i));
            start = i + 1;
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** The value of a "name:value" item; an item without a name is its own value. */
    public static String getValueFromSetString(String item) {
        return item.substring(item.indexOf(':') + 1);
    }

    /** Digits only, at least one. */
    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** A mainland China mobile number: 11 digits from 13x to 19x. */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static int String2Int(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
