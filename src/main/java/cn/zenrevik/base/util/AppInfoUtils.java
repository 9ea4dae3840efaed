/*
 * Reads a package's first signing certificate and returns its digest as hex.
 */
package cn.zenrevik.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class AppInfoUtils {

    /** The package's signing certificate digested by algorithm (e.g. "SHA1"), in upper-case hex; "" if unknown. */
    public static String getSingInfo(Context context, String packageName, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only signatures[0] is digested.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two upper-case hex digits per byte, e.g. a 20-byte SHA1 digest gives 40
                // characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure (unknown package, unknown algorithm, missing signatures) gives "".
            return "";
        }
    }
}
