package cn.zenrevik.base.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class IOUtils {

    /** The 4 bytes as an int, most significant first when bigEndian, else least significant first. */
    public static int parseInteger(byte[] b, boolean bigEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (b[bigEndian ? i : 3 - i] & 0xff) << (8 * (3 - i));
        }
        return value;
    }

    /** Where pattern first starts in data at or after from, or -1. */
    public static int indexOf(byte[] data, int from, byte[] pattern) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static byte[] readLeftBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The next line as UTF-8 text with its line end kept; "" at the end of the stream. */
    public static String readLine(InputStream in) {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            for (int c = in.read(); c >= 0; c = in.read()) {
                line.write(c);
                if (c == '\n') {
                    break;
                }
            }
        } catch (IOException e) {
            // the line ends where the stream failed
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }
}
