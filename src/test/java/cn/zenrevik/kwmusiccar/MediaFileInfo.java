/*
 * Supplies ShadowMediaPlayer with each data source's duration by reading the whole file or URL
 * into memory and parsing it. An MP4, recognised by "ftyp" at offset 4, takes its duration from
 * the movie header's timescale and duration. Anything else is walked as MPEG layer III frames, and
 * each frame adds its sample count divided by its sample rate.
 */
package cn.zenrevik.kwmusiccar;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of MediaPlayer under Robolectric: each data source (a file path or an http URL)
 * gets its media info from the file itself: an MP4's duration from its movie header, an MP3's
 * summed over its MPEG layer III frames.
 */
public final class MediaFileInfo implements ShadowMediaPlayer.MediaInfoProvider {
    /**
     * Bitrate tables indexed by the header's 4-bit bitrate field, for MPEG-1 and for MPEG-2/2.5
     * layer III; indexes 0 and 15 are rejected before any lookup.
     */
    private static final int[] KBPS_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] KBPS_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] RATES = {44100, 48000, 32000};

    @Override
    public ShadowMediaPlayer.MediaInfo get(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String path = ((String) f.get(source)).replaceFirst("^file://", "");
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                byte[] b = out.toByteArray();
                // Duration in milliseconds with no preparation delay; any failure, including a
                // byte run that is not a frame, becomes an IllegalArgumentException naming the
                // source.
                return new ShadowMediaPlayer.MediaInfo(isMp4(b) ? mp4DurationMs(b) : mp3DurationMs(b), 0);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("no media at " + source, e);
        }
    }

    private static boolean isMp4(byte[] b) {
        return b.length > 8 && new String(b, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp");
    }

    /** From the "mvhd" box: its timescale and duration (32 or 64 bit by its version). */
    static int mp4DurationMs(byte[] b) {
        // Starts at the version byte just after the "mvhd" type; 32 bytes cover the longest case,
        // 1+19+4+8 for version 1.
        ByteBuffer box = ByteBuffer.wrap(b, new String(b, StandardCharsets.ISO_8859_1).indexOf("mvhd") + 4, 32);
        boolean v1 = box.get() == 1;
        // Skips flags and the creation and modification times: 3+8+8 bytes for version 1, 3+4+4
        // for version 0.
        box.position(box.position() + (v1 ? 19 : 11));
        long timescale = box.getInt();
        long duration = v1 ? box.getLong() : box.getInt() & 0xffffffffL;
        // E.g. timescale 600 and duration 3000 give 3000*1000/600 = 5000 ms.
        return (int) (duration * 1000 / timescale);
    }

    static int mp3DurationMs(byte[] b) {
        int i = 0;
        if (b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
            // The ID3v2 size is four 7-bit bytes after the 10-byte header; e.g. 00 00 02 01 gives
            // 257, so frames start at 267.
            i = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
        }
        double seconds = 0;
        while (i + 4 <= b.length) {
            int version = (b[i + 1] >> 3) & 3;
            int bitrate = (b[i + 2] & 0xff) >> 4;
            int rate = ((b[i + 2] & 0xff) >> 2) & 3;
            // Every byte from here to the end must belong to a frame with sync bits, layer III and
            // no reserved version, bitrate or rate, or the walk throws.
            if ((b[i] & 0xff) != 0xff || (b[i + 1] & 0xe0) != 0xe0 || ((b[i + 1] >> 1) & 3) != 1
                    || version == 1 || bitrate == 0 || bitrate == 15 || rate == 3) {
                throw new IllegalArgumentException("not an MPEG layer III frame at " + i);
            }
            boolean v1 = version == 3;
            // MPEG-2 halves the table rate and MPEG-2.5 quarters it.
            int hz = RATES[rate] >> (v1 ? 0 : version == 2 ? 1 : 2);
            int kbps = (v1 ? KBPS_V1 : KBPS_V2)[bitrate];
            // Frame length; e.g. MPEG-1 at 128 kbit/s and 44100 Hz gives 144*128*1000/44100 = 417
            // bytes, plus one when the padding bit is set.
            i += (v1 ? 144 : 72) * kbps * 1000 / hz + ((b[i + 2] >> 1) & 1);
            // 1152 samples per MPEG-1 frame and 576 otherwise, so the frame above lasts 1152/44100
            // ≈ 26.1 ms.
            seconds += (v1 ? 1152.0 : 576.0) / hz;
        }
        return (int) Math.round(seconds * 1000);
    }
}
