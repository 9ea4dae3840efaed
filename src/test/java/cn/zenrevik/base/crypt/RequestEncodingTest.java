/*
 * Pins the request encodings to standard implementations. The q= value made by DES then Base64
 * must decrypt with the JDK's DES/ECB/PKCS5Padding cipher and Base64 decoder. Keyed Base64 must
 * give back its input. MD5 must give lower-case hex.
 */
package cn.zenrevik.base.crypt;

import static org.junit.Assert.assertEquals;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestEncodingTest {

    /** The q= value createURL builds decrypts, with standard DES and Base64, to the query. */
    @Test
    public void urlQueryDecryptsWithTheSharedKey() throws Exception {
        String param = "user=abc&prod=1.0&corp=melodia&type=musiclib&start=0&count=30";
        byte[] bytes = param.getBytes();
        bytes = KuwoDES.encrypt(bytes, bytes.length, KuwoDES.KEY, KuwoDES.KEY_LENGTH);
        String q = new String(Base64Coder.encode(bytes, bytes.length));

        // The JDK cipher decrypts the exact query only if the encrypt side produced ECB blocks
        // with PKCS5 padding under the same key.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KuwoDES.KEY, "DES"));
        assertEquals(param, new String(des.doFinal(Base64.getDecoder().decode(q))));
    }

    @Test
    public void keyedEncodingRoundTrips() {
        byte[] text = "&uid=12&mac=歌".getBytes();
        // Encoding and decoding take the same key string. The non-ASCII 歌 checks that multibyte
        // text survives the round trip.
        String encoded = new String(Base64Coder.encodeWithKey(text, text.length, "YOUR_KEY"));
        assertEquals("&uid=12&mac=歌", Base64Coder.decodeWithKey(encoded, "UTF-8", "YOUR_KEY"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
    }
}
