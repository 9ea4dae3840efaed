/*
 * Parses the two kinds of lyric server reply and keeps the result in fields for the caller to read
 * afterwards. A content reply is checked line by line. The first line is a TP= header and the
 * second is an lrcx= flag. A separator line is then skipped, and the remaining bytes are inflated,
 * turned into UTF-8 text and, for LRCX, decoded once more with a fixed key. A list reply is
 * scanned with a regex for NAME/ARTIST/PATH blocks. Both parse methods call reset() first, so the
 * getters only ever reflect the latest parse.
 */
package cn.zenrevik.mod.lyric;

import android.text.TextUtils;

import cn.zenrevik.base.crypt.Base64Coder;
import cn.zenrevik.base.util.IOUtils;
import cn.zenrevik.base.util.ZipUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;

import org.apache.http.util.EncodingUtils;

public class LyricsProtocolImpl implements ILyricsProtocol {
    /**
     * Set from the TP= header. It is NONE after reset(), and also when the header is missing or
     * unknown.
     */
    public LyricsDefine.ProtocolType protocolType;
    public LyricsDefine.LyricsType lyricsType;
    /**
     * Bytes as received, still compressed, so that LyricsStream can cache LRCX replies exactly as
     * they arrived.
     */
    public byte[] rawData;
    public String lyrics;
    private boolean parsed;
    private List<LyricsDefine.LyricsListItem> items;

    LyricsProtocolImpl() {
        reset();
    }

    /**
     * lyricsType must already be set from the lrcx= header, because it picks the decoding. Returns
     * false when reading fails or when decodeLyrics yields null.
     */
    private boolean readLyrics(InputStream inputStream) {
        if (inputStream == null) {
            return false;
        }
        byte[] data = null;
        try {
            data = IOUtils.readLeftBytes(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (data == null) {
            return false;
        }
        this.rawData = data;
        this.lyrics = decodeLyrics(this.rawData, this.lyricsType);
        return this.lyrics != null;
    }

    private boolean parseList(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Each entry is three CRLF-ended lines followed by a blank line. For example,
        // "NAME=a\r\nARTIST=b\r\nPATH=c\r\n\r\n" yields the item (a, b, c). Text that does not
        // match this exact shape is skipped without error.
        Matcher matcher = Pattern.compile("(?:NAME|SONGNAME)=(.*)\\r\\nARTIST=(.*)\\r\\nPATH=(.*)\\r\\n\\r\\n").matcher(text);
        this.items = new ArrayList<>();
        while (matcher.find()) {
            LyricsDefine.LyricsListItem lyricsListItem = new LyricsDefine.LyricsListItem(matcher.group(1), matcher.group(2), matcher.group(3));
            // An item is kept if it has a name or a path; an artist alone is not enough. The
            // method returns true even when nothing matched, so an empty list still counts as
            // success.
            if (!TextUtils.isEmpty(lyricsListItem.name) || !TextUtils.isEmpty(lyricsListItem.path)) {
                this.items.add(lyricsListItem);
            }
        }
        return true;
    }

    private void reset() {
        this.parsed = false;
        this.protocolType = LyricsDefine.ProtocolType.NONE;
        this.lyricsType = LyricsDefine.LyricsType.LRC;
        this.rawData = null;
        this.lyrics = null;
        this.items = null;
    }

    public boolean isContent() {
        return this.protocolType == LyricsDefine.ProtocolType.CONTENT;
    }

    public boolean isList() {
        return this.protocolType == LyricsDefine.ProtocolType.LIST;
    }

    public boolean isLrcx() {
        return this.lyricsType == LyricsDefine.LyricsType.LRCX;
    }

    /**
     * Returns null when data is null or inflation fails. LRCX text goes through a second, keyed
     * Base64 decode after the UTF-8 step. LyricsStream also calls this on cached .lrcx bytes.
     */
    public String decodeLyrics(byte[] data, LyricsDefine.LyricsType type) {
        if (data == null) {
            return null;
        }
        String text = null;
        byte[] unzipped = null;
        try {
            unzipped = ZipUtils.unzip(data, 0, data.length);
        } catch (DataFormatException e) {
            e.printStackTrace();
        }
        if (unzipped == null) {
            return text;
        }
        text = EncodingUtils.getString(unzipped, "utf-8");
        if (text != null && type.equals(LyricsDefine.LyricsType.LRCX)) {
            text = Base64Coder.decodeWithKey(text, "utf-8", "PLACEHOLDER_KEY");
        }
        return text;
    }

    public boolean parseContentResponse(byte[] data) {
        // Resetting first means a failed parse never leaves lyrics from an earlier reply behind.
        reset();
        if (data == null) {
            return false;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        String line = IOUtils.readLine(byteArrayInputStream).replace("\r\n", "");
        if (TextUtils.isEmpty(line)) {
            return false;
        }
        if (line.equals("TP=list")) {
            this.protocolType = LyricsDefine.ProtocolType.LIST;
            // A list reply is recorded in protocolType but reported as false, because this method
            // only produces content.
            return false;
        } else if (line.equals("TP=content")) {
            this.protocolType = LyricsDefine.ProtocolType.CONTENT;
            String line2 = IOUtils.readLine(byteArrayInputStream).replace("\r\n", "");
            if (line2 == null) {
                return false;
            }
            if (this.protocolType == LyricsDefine.ProtocolType.CONTENT) {
                // The second header line must start with "lrcx=" and end in 0 (plain LRC) or 1
                // (LRCX). For example, "lrcx=1" selects LRCX; any other ending fails.
                if (line2.startsWith("lrcx=")) {
                    if (line2.endsWith("0")) {
                        this.lyricsType = LyricsDefine.LyricsType.LRC;
                    } else if (line2.endsWith("1")) {
                        this.lyricsType = LyricsDefine.LyricsType.LRCX;
                    } else {
                        return false;
                    }
                    // skip the line that separates the header from the lyrics data
                    IOUtils.readLine(byteArrayInputStream);
                    return readLyrics(byteArrayInputStream);
                }
                return false;
            }
            return true;
        } else if (line.equals("TP=none")) {
            this.protocolType = LyricsDefine.ProtocolType.NONE;
            // A "none" reply is a successful parse with no lyrics, and callers tell it apart
            // through isContent().
            return true;
        } else {
            return false;
        }
    }

    public boolean parseListResponse(byte[] data) {
        reset();
        if (data == null) {
            return false;
        }
        // The whole body is decoded with the platform default charset. Only its prefix is checked
        // before the full text goes to parseList.
        String text = new String(data);
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (text.startsWith("TP=none")) {
            this.protocolType = LyricsDefine.ProtocolType.NONE;
            return true;
        } else if (text.startsWith("TP=list")) {
            this.protocolType = LyricsDefine.ProtocolType.LIST;
            return parseList(text);
        } else {
            return false;
        }
    }

    public byte[] getRawData() {
        return this.rawData;
    }

    /**
     * lyrics is null unless a content parse succeeded, so the result is only meaningful after
     * parseContentResponse returned true.
     */
    public LyricsDefine.LyricsInfo buildLyricsInfo() {
        LyricsDefine.LyricsInfo lyricsInfo = new LyricsDefine.LyricsInfo();
        lyricsInfo.lyrics = this.lyrics;
        lyricsInfo.type = this.lyricsType;
        return lyricsInfo;
    }

    public List<LyricsDefine.LyricsListItem> getItems() {
        return this.items;
    }
}
