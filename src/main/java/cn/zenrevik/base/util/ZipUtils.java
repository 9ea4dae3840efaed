package cn.zenrevik.base.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class ZipUtils {

    /** Inflates the zlib data at data[offset, offset + length). */
    public static byte[] unzip(byte[] data, int offset, int length) throws DataFormatException {
        // Inflates into a 4096-byte buffer until the stream ends. The output buffer starts at
        // twice the input size and grows as needed.
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(length * 2);
        byte[] buf = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // When no bytes come out and the inflater wants more input, the data ended before
                // the zlib end marker. When it wants a preset dictionary, this method never
                // supplies one. Either way it would loop forever, so it throws instead.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib data");
                }
                out.write(buf, 0, n);
            }
        } finally {
            // end() frees the inflater's native memory on success and on a thrown
            // DataFormatException alike.
            inflater.end();
        }
        return out.toByteArray();
    }
}
