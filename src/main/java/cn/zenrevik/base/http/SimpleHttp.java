/*
 * Blocking HTTP helpers over HttpURLConnection: openConnection builds the connection, get and
 * postBytes send the request, and readResponseBody reads the reply into a byte array. Every
 * failure, whether a bad URL, an I/O error or any status other than 200, comes back as null rather
 * than an exception, so callers cannot tell the causes apart. Each public call disconnects its
 * connection before returning.
 */
package cn.zenrevik.base.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SimpleHttp {

    static HttpURLConnection openConnection(String urlString) {

        String newUrl = null;
        if (!urlString.toUpperCase().startsWith("HTTP"))
            newUrl = "http://" + urlString;
        else
            newUrl = urlString;

        URL url = null;
        HttpURLConnection urlConn = null;
        try {
            url = new URL(newUrl);
        } catch (MalformedURLException se) {
            return null;
        }
        try {
            // No server contact yet; connecting happens at the first output or response call.
            urlConn = (HttpURLConnection) url.openConnection();
        } catch (IOException se) {
            return null;
        }

        return urlConn;
    }

    public static byte[] postBytes(String url, byte[] content) {
        HttpURLConnection conn = openConnection(url);
        if (null == conn)
            return null;
        // With doOutput set and no method chosen, HttpURLConnection sends the body as POST.
        conn.setDoOutput(true);
        conn.setDoInput(true);
        BufferedOutputStream buf = null;
        try {
            buf = new BufferedOutputStream(conn.getOutputStream());
            // content must be non-null; a null array throws NullPointerException, which this catch
            // does not handle.
            buf.write(content);
            buf.flush();
        } catch (IOException e) {
            conn.disconnect();
            return null;
        }

        try {
            // getResponseCode waits for the reply. Only 200 is accepted, so any other status,
            // including other 2xx codes, gives null.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            return readResponseBody(conn);

        } catch (IOException e) {
            return null;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Reads the whole body into memory in 4 KB chunks. It returns null on a read error, on running
     * out of memory for the buffer, or when opening the input stream throws.
     */
    static byte[] readResponseBody(HttpURLConnection urlConn) {
        InputStream iStream = null;
        byte[] imageBytes = null;

        try {
            iStream = new BufferedInputStream(urlConn.getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                byte[] tBuffer;
                try {
                    tBuffer = new byte[4096];
                } catch (OutOfMemoryError se) {
                    return null;
                }
                int nLen = 0;

                // read returns -1 at end of stream; the > 0 test also stops on a 0-byte read.
                while ((nLen = iStream.read(tBuffer, 0, tBuffer.length)) > 0) {
                    try {
                        baos.write(tBuffer, 0, nLen);
                    } catch (IndexOutOfBoundsException e) {
                        return null;
                    }
                }
                imageBytes = baos.toByteArray();
            } catch (IOException se) {
                return null;
            } finally {
                // Close errors are swallowed so that a fully read body is still returned.
                try {
                    if (null != baos) {
                        baos.close();
                    }
                    if (null != iStream) {
                        iStream.close();
                    }
                } catch (IOException e) {
                }
            }
        } catch (IOException e) {
        }

        return imageBytes;
    }

    /**
     * GET is the default method of a fresh HttpURLConnection.
     */
    public static byte[] get(String urlString) {
        HttpURLConnection conn = openConnection(urlString);
        if (null == conn)
            return null;
        try {
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return null;
            }

            return readResponseBody(conn);

        } catch (IOException e) {
            return null;
        } finally {
            conn.disconnect();
        }
    }
}
