/*
 * Describes one playable or downloadable variant of a song. Equality compares all four fields, and
 * copy builds a separate instance with the same values.
 */
package cn.zenrevik.base.bean;

import java.io.Serializable;

/**
 * 一首歌的一个网络资源：品质、码率、格式和文件大小（字节）。
 */
public class NetResource implements Serializable {
    public MusicQuality quality;
    public int bitrate;
    public MusicFormat format;
    public int size;

    public NetResource(MusicQuality quality, int bitrate, MusicFormat format, int size) {
        this.quality = quality;
        this.bitrate = bitrate;
        this.format = format;
        this.size = size;
    }

    public boolean isLossless() {
        return quality == MusicQuality.LOSSLESS;
    }

    public boolean isPerfect() {
        return quality == MusicQuality.PERFECT;
    }

    public NetResource copy() {
        return new NetResource(quality, bitrate, format, size);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof NetResource)) {
            return false;
        }
        NetResource r = (NetResource) o;
        return quality == r.quality && bitrate == r.bitrate && format == r.format && size == r.size;
    }

    @Override
    public int hashCode() {
        // Hashes quality, bitrate and size but not format, and equal objects still hash alike.
        // E.g. quality null, bitrate 320, size 5: (0*31+320)*31+5 = 9925.
        return ((quality == null ? 0 : quality.hashCode()) * 31 + bitrate) * 31 + size;
    }
}
