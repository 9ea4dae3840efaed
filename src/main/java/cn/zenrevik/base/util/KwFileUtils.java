package cn.zenrevik.base.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class KwFileUtils {
    /** Below this much free space, downloads are refused. */
    private static final long MIN_FREE_SPACE = 20L * 1024 * 1024;

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return f.delete();
    }

    private static byte[] readBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
    }

    /** The file's text, or null when it can't be read. */
    public static String fileRead(String path, String charset) {
        byte[] data = readBytes(path);
        try {
            return data == null ? null : new String(data, charset);
        } catch (IOException e) {
            return null;
        }
    }

    public static String fileRead(String path) {
        return fileRead(path, "UTF-8");
    }

    /** Writes text as UTF-8 in place of the file, making its folder when needed. */
    public static boolean fileWrite(String path, String text) {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the stream into the file, closing the stream after when closeInput. */
    public static boolean fileWrite(File f, InputStream in, boolean closeInput) {
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (closeInput) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing left to do with it
                }
            }
        }
    }

    /** The name after the last '/', extension included. */
    public static String getFullFileNameByPath(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The path without the file name's extension. */
    public static String getFileNameWithoutSuffix(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }

    /** By byte-order mark, else UTF-8 when the bytes are valid UTF-8, else GBK; null if unreadable. */
    public static String getFileCharset(String path) {
        byte[] data = readBytes(path);
        if (data == null) {
            return null;
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
            return "UTF-16LE";
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
            return "UTF-16BE";
        }
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data));
            return "UTF-8";
        } catch (CharacterCodingException e) {
            return "GBK";
        }
    }

    /** The files in dir whose names match a wildcard pattern such as "*.dat"; null if no folder. */
    public static File[] getFilesClassic(String dir, String wildcard) {
        String[] parts = wildcard.split("\\*", -1);
        StringBuilder regex = new StringBuilder(Pattern.quote(parts[0]));
        for (int i = 1; i < parts.length; i++) {
            regex.append(".*").append(Pattern.quote(parts[i]));
        }
        final Pattern pattern = Pattern.compile(regex.toString());
        return new File(dir).listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && pattern.matcher(f.getName()).matches();
            }
        });
    }

    /** Whether the download folder's storage has room for a download. */
    public static boolean isExternalSpaceAvailable() {
        return new File(DirUtils.getDirectory(2)).getUsableSpace() >= MIN_FREE_SPACE;
    }

    /**
     * The file path behind a document URI of the external storage provider ("primary:Music/a.mp3"),
     * or null for any other URI.
     */
    public static String getProviderPathUri(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", 2);
            if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
        }
        return null;
    }
}
