/*
 * Holds one song's network metadata, local file details, download state and pay flags, and
 * converts it to and from Android Parcels, database rows (ContentValues out, Cursor in), a
 * decrypted '@'-separated string and a compact resource descriptor. The Parcel constructor and
 * writeToParcel must keep one field order, and toContentValues and readFromCursor must agree on
 * columns and encodings. Network resources are gathered lazily by addResource, which rejects
 * duplicates and raises the lossless and perfect flags. They are then searched by the findResource
 * methods or written out by buildResourceString. Identity is by file path first, then by positive
 * musicId.
 */
package cn.zenrevik.base.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zenrevik.base.bean.vipnew.MusicAuthInfo;
import cn.zenrevik.base.bean.vipnew.MusicPayInfo;
import cn.zenrevik.base.crypt.SecurityCoder;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.KwDate;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.mod.quku.SourceType;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.service.DownloadProxy;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;

/**
 * 音乐信息
 */
public class Music implements Parcelable, Serializable, Cloneable {

    /**
     * Shared with nameComparator, which is why it is package-private; Collator orders names by
     * Chinese-locale collation rules rather than by raw char values.
     */
    static Collator collator = Collator.getInstance(Locale.CHINA);

    public static Comparator nameComparator = new Music$1();

    public static Comparator keepOrderComparator = new Music$2();

    public static Comparator dateComparator = new Music$3();

    /**
     * Passed to String.split, which treats it as a regex; '@' has no special regex meaning, so
     * fields split on the literal character.
     */
    private static String separator = "@"; // 分隔符
    private static String key = ""; // 加密密钥

    /**
     * Required by the Parcelable contract; Music$4 rebuilds each instance through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Music> CREATOR = new Music$4();

    // 本地主键ID
    private long localId;
    // 网络ID
    public long musicId;
    /**
     * String fields default to empty; the cursor readers keep them non-null through
     * getNotNullString, but the Parcel constructor assigns whatever readString returns.
     */
    public String name = "";
    public String artist = "";
    public long artistId;
    public int type;
    public String album = "";
    public int duration;
    public String subtitle = "";
    public boolean hasMv;
    public String mvQuality = "";
    public String coverUrl = "";
    public int kalaOk;
    public int hot;
    /**
     * Raised to true by addResource when an accepted resource is lossless; no method here sets it
     * back to false on an existing object.
     */
    private boolean hasLossless;
    private boolean hasPerfect;
    public String picUrl;
    public String lyricUrl;

    /**
     * Null until the first addResource call; while null, the find methods return null and
     * buildResourceString returns an empty string.
     */
    private Collection resources;

    public String source = "";

    /**
     * Not parcelled; the cursor readers always replace it, with a fresh KwDate when the createtime
     * column is missing or empty.
     */
    public KwDate createTime = new KwDate();

    public String filePath = "";
    public String fileFormat = "";
    public long fileSize;

    /**
     * Starts at NOT_CHECK and is neither parcelled nor stored by toContentValues, so a restored
     * song is NOT_CHECK again until setLocalExists runs.
     */
    public Music$LocalFileState localFileState = Music$LocalFileState.NOT_CHECK;
    public long downSize;
    /**
     * Constructors start it at Q_AUTO; readQuality can make it null, and since it is not
     * parcelled, an unparcelled song always has Q_AUTO.
     */
    public DownloadProxy.Quality quality; // 下载的音乐品质
    public boolean downloaded;

    public boolean enabled = true;

    public int sortOrder;

    private String tag;
    public boolean selected;

    private boolean playable;

    /**
     * Checked by isQualityAllowed through MusicChargeUtils.checkPayFlag at the quality's ordinal
     * and, for VIP users, at ordinal + 16.
     */
    public int payFlag = 0;
    /**
     * Stored as text in extra_field1 and extra_field2 (the boolean as "1" or "0") and parsed back
     * by readFromCursor, where only values above zero give true; neither is parcelled.
     */
    public int extraField1 = 0;
    public boolean extraField2 = false;

    public MusicAuthInfo authInfo = new MusicAuthInfo();

    public MusicPayInfo payInfo;

    public String extraInfo;
    /**
     * Compared against SourceType labels by normalizeCarType, which forces carType to 1 on the
     * VIPJINGPIN label, and by the pay-source check further down.
     */
    public String sourceType;
    public long songlistId;
    public int songlistPosition;
    public String songlistName;
    /**
     * 1 marks a song that isPlayable reports as unplayable; set by setCarType, readFromCursor or
     * normalizeCarType.
     */
    private int carType;
    private boolean usbMusic;
    // 本地文件存在时也在线播放
    public boolean forceOnline;

    public Music() {
        this.quality = DownloadProxy.Quality.Q_AUTO;
        enabled = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, dropping or
     * reordering a field on one side shifts every later read. Fields not in the parcel, such as
     * type, createTime, quality, resources and the extra fields, keep their initializer values, so
     * hasLossless can be true while resources is null.
     */
    protected Music(Parcel in) {
        this.quality = DownloadProxy.Quality.Q_AUTO;
        enabled = true;
        localId = in.readLong();
        musicId = in.readLong();
        name = in.readString();
        artist = in.readString();
        artistId = in.readLong();
        album = in.readString();
        duration = in.readInt();
        subtitle = in.readString();
        hasMv = in.readByte() != 0;
        mvQuality = in.readString();
        coverUrl = in.readString();
        kalaOk = in.readInt();
        hot = in.readInt();
        hasLossless = in.readByte() != 0;
        hasPerfect = in.readByte() != 0;
        picUrl = in.readString();
        lyricUrl = in.readString();
        source = in.readString();
        filePath = in.readString();
        fileFormat = in.readString();
        fileSize = in.readLong();
        downSize = in.readLong();
        downloaded = in.readByte() != 0;
        enabled = in.readByte() != 0;
        sortOrder = in.readInt();
        extraInfo = in.readString();
        sourceType = in.readString();
        songlistId = in.readLong();
        songlistPosition = in.readInt();
        songlistName = in.readString();
        carType = in.readInt();
        usbMusic = in.readByte() != 0;
        playable = in.readByte() != 0;
        payFlag = in.readInt();
    }

    /**
     * 设置车载数据类型
     * 
     * @param carType
     */
    public void setCarType(int carType) {
        this.carType = carType;
    }

    /**
     * 是否可播放
     * 
     * @return
     */
    public boolean isPlayable() {
        // normalizeCarType runs on every call and may set carType to 1 for good, so a song with
        // the VIPJINGPIN source label is unplayable even when playable is true.
        if (normalizeCarType()) {
            return false;
        } else {
            return playable;
        }
    }

    /**
     * 设置是否可播放
     * 
     * @param playable
     */
    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    /**
     * 本地的条目 ID
     * 
     * @param id
     */
    public void setLocalId(long id) {
        // Negative ids are ignored and the previous value kept, so setLocalId(-1) is a no-op; zero
        // is accepted.
        if (0 > id) {
            return;
        }
        localId = id;
    }

    /**
     * 返回本地的条目 ID
     * 
     * @return
     */
    public long getLocalId() {
        return localId;
    }

    /**
     * 本地文件是否存在
     * 
     * @param exist
     */
    public void setLocalExists(boolean exist) {
        localFileState = exist ? Music$LocalFileState.EXIST : Music$LocalFileState.NOT_EXIST;
    }

    /**
     * 没有网络ID时为本地音乐
     * 
     * @return
     */
    public boolean isLocal() {
        return musicId <= 0;
    }

    /**
     * 本地音乐
     * 
     * @return
     */
    public boolean isAvailableLocally() {
        // True when the song is identifiable (positive musicId or non-empty path) and isPlayable()
        // is false: musicId 42 with playable false gives true. Calling it can change carType
        // through normalizeCarType.
        return (musicId > 0 || !TextUtils.isEmpty(filePath))
                && !isPlayable();
    }

    /**
     * 从数据库读取一条。仅读取可快速读取的数据
     * 
     * @param cr
     * @return
     */
    public boolean readBasicFromCursor(Cursor cr) {
        // Reads the cursor's current row; only the resource and createtime columns are optional,
        // checked with getColumnIndex >= 0. Returns false only when a SQLException is caught, and
        // fields assigned before the failing column stay overwritten.
        try {
            this.setLocalId(cr.getLong(cr.getColumnIndex("id")));
            this.musicId = cr.getLong(cr.getColumnIndex("musicid"));
            this.name = StringUtils
                    .getNotNullString(cr.getString(cr.getColumnIndex("name")));
            this.artist = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("artist")));

            this.artistId = cr.getLong(cr.getColumnIndex("artistid"));

            this.album = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("album")));

            this.duration = cr.getInt(cr.getColumnIndex("duration"));

            this.hasMv = cr.getInt(cr.getColumnIndex("hasmv")) > 0;

            this.mvQuality = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("mvquality")));

            this.kalaOk = cr.getInt(cr.getColumnIndex("haskalaok"));
            this.downSize = cr.getInt(cr.getColumnIndex("downsize"));

            this.quality = readQuality(cr);

            this.filePath = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("filepath")));
            this.fileSize = cr.getLong(cr.getColumnIndex("filesize"));
            this.fileFormat = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("fileformat")));

            // Parsed resources are appended to any already held rather than replacing them;
            // addResource drops duplicates, so reading the same row twice adds nothing new.
            if (cr.getColumnIndex("resource") >= 0) {
                this.parseResources(StringUtils.getNotNullString(cr.getString(cr.getColumnIndex("resource"))));
            }

            // Leaves createTime non-null in every case: a missing column or empty text gives a
            // fresh KwDate.
            if (cr.getColumnIndex("createtime") >= 0) {
                String time = StringUtils.getNotNullString(cr.getString(cr
                        .getColumnIndex("createtime")));
                if (!TextUtils.isEmpty(time))
                    this.createTime = new KwDate(time);
                else
                    this.createTime = new KwDate();
            } else {
                this.createTime = new KwDate();
            }

            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** toContentValues saves a null quality as "", which reads back as null */
    private static DownloadProxy.Quality readQuality(Cursor cr) {
        String quality = StringUtils.getNotNullString(cr.getString(cr.getColumnIndex("downquality")));
        // An unknown name makes valueOf throw IllegalArgumentException, which propagates out of
        // both cursor readers, as they catch only SQLException.
        return quality.isEmpty() ? null : DownloadProxy.Quality.valueOf(quality);
    }

    /**
     * 从数据库读取一条。
     * 
     * @param cr
     * @return
     */
    public boolean readFromCursor(Cursor cr) {
        // Reads everything readBasicFromCursor reads, plus the pay, songlist, car-type,
        // source-type and USB columns that toContentValues writes; the same SQLException and
        // partial-update rules apply.
        try {
            this.setLocalId(cr.getLong(cr.getColumnIndex("id")));
            this.musicId = cr.getLong(cr.getColumnIndex("musicid"));
            this.name = StringUtils
                    .getNotNullString(cr.getString(cr.getColumnIndex("name")));
            this.artist = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("artist")));

            this.artistId = cr.getLong(cr.getColumnIndex("artistid"));

            this.album = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("album")));

            this.duration = cr.getInt(cr.getColumnIndex("duration"));

            this.hasMv = cr.getInt(cr.getColumnIndex("hasmv")) > 0;

            this.mvQuality = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("mvquality")));

            this.kalaOk = cr.getInt(cr.getColumnIndex("haskalaok"));
            this.downSize = cr.getInt(cr.getColumnIndex("downsize"));

            this.quality = readQuality(cr);
            this.filePath = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("filepath")));
            this.fileSize = cr.getLong(cr.getColumnIndex("filesize"));
            this.fileFormat = StringUtils.getNotNullString(cr.getString(cr
                    .getColumnIndex("fileformat")));

            if (cr.getColumnIndex("resource") >= 0) {
                this.parseResources(StringUtils.getNotNullString(cr.getString(cr.getColumnIndex("resource"))));
            }

            if (cr.getColumnIndex("createtime") >= 0) {
                String time = StringUtils.getNotNullString(cr.getString(cr
                        .getColumnIndex("createtime")));
                if (!TextUtils.isEmpty(time))
                    this.createTime = new KwDate(time);
                else
                    this.createTime = new KwDate();
            } else {
                this.createTime = new KwDate();
            }
            payFlag = cr.getInt(cr.getColumnIndex("payflag"));
            songlistName = cr.getString(cr.getColumnIndex("songlistname"));
            carType = cr.getInt(cr.getColumnIndex("cartype"));
            // Any failure here, such as a null or non-numeric string, is swallowed and skips the
            // rest of this block: an unparsable songlistid leaves songlistId, extraField1 and
            // extraField2 unchanged, while the reads after the block still run.
            try {
                songlistId = Long.parseLong(cr.getString(cr.getColumnIndex("songlistid")));
                extraField1 = Integer.valueOf(cr.getString(cr.getColumnIndex("extra_field1")));
                extraField2 = Integer.valueOf(cr.getString(cr.getColumnIndex("extra_field2"))) > 0;
            } catch (Exception e){}
            songlistPosition = cr.getInt(cr.getColumnIndex("songlistposition"));
            this.sourceType = cr.getString(cr.getColumnIndex("sourcetype"));
            this.usbMusic = cr.getInt(cr.getColumnIndex("isUsbMusic")) > 0;

            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断两个音乐对象是不是同一首歌
     * 
     * @param m
     * @return
     */
    public boolean isSameAs(Music m) {
        // A path match wins first; if both paths are set but differ, the musicIds are still
        // compared, so two copies of song 42 at different paths count as the same. Two songs with
        // musicId 0 and no paths are never the same.
        if (m == null)
            return false;
        // 1. 优先按照文件路径匹配
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(m.filePath)) {
            if (filePath.equals(m.filePath)) {
                return true;
            }
        }
        return m.musicId > 0 && m.musicId == musicId;
    }

    /**
     * 是否可以播放指定品质的音乐
     * 
     * @param quality
     * @return
     */
    public boolean canPlayQuality(MusicQuality quality) {
        return isQualityAllowed(payFlag, quality);
    }

    /**
     * 是否可以播放流畅品质的音乐
     * 
     * @return
     */
    public boolean canPlayFluent() {
        return isQualityAllowed(payFlag, MusicQuality.FLUENT);
    }

    /**
     * Returns false for null or for a resource equal to one already held (linear scan); only
     * accepted resources raise hasLossless or hasPerfect.
     */
    public boolean addResource(NetResource resource) {
        if (resource == null)
            return false;
        if (resources == null) {
            resources = new ArrayList();
        }
        // 是否存在对应品质的文件
        for (Iterator itr = resources.iterator(); itr.hasNext();) {
            NetResource nr = (NetResource) itr.next();
            if (nr.equals(resource)) {
                return false;
            }
        }
        if (resource.isLossless())
            hasLossless = true;
        if (resource.isPerfect())
            hasPerfect = true;
        return this.resources.add(resource);
    }

    /**
     * Reads the form buildResourceString writes: ';'-separated 'quality.bitrate.format.size'
     * entries with labels for quality and format, e.g. 'Q.128.F.4000000' gives bitrate 128 and
     * size 4000000. Entries without exactly four parts are skipped; a non-integer bitrate or size
     * is logged and skipped. Returns the number newly added.
     */
    public int parseResources(String resourceDescriptor) {
        if (TextUtils.isEmpty(resourceDescriptor))
            return 0;
        int count = 0;
        String[] pars = StringUtils.split(resourceDescriptor, ';');
        for (String resString : pars) {
            if (TextUtils.isEmpty(resString))
                continue;
            String[] qs = StringUtils.split(resString, '.');
            if (qs.length == 4) {
                MusicQuality quality = MusicQuality.fromLabel(qs[0]);
                MusicFormat format = MusicFormat.fromLabel(qs[2]);
                try {
                    Integer bitrate = Integer.valueOf(qs[1]);
                    Integer size = Integer.valueOf(qs[3]);
                    NetResource resource = new NetResource(quality, bitrate.intValue(), format, size.intValue());
                    if (addResource(resource)) {
                        count++;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return count;
    }

    /**
     * 解析资源列表，返回新添加资源的个数
     * 
     * @param resourceDescriptor
     * @return
     */
    public int parseResourceList(String resourceDescriptor) {
        // Each ';'-separated entry needs four ','-separated parts, each reduced by
        // StringUtils.getValueFromSetString before use; entries of another shape are skipped.
        if (TextUtils.isEmpty(resourceDescriptor))
            return 0;
        int count = 0;
        String[] pars = StringUtils.split(resourceDescriptor, ';');
        for (String resString : pars) {
            String[] qs = StringUtils.split(resString, ',');
            if (qs.length == 4) {
                String quality = StringUtils.getValueFromSetString(qs[0]);
                String bitrate = StringUtils.getValueFromSetString(qs[1]);
                String format = StringUtils.getValueFromSetString(qs[2]);
                String size = StringUtils.getValueFromSetString(qs[3]);
                String s = size.toUpperCase();
                float num = 0;
                try {
                    // KB is tested before plain B because "KB" also contains "B": "2.5MB" gives
                    // 2.5 × 1048576 = 2621440 bytes, and "500KB" gives 512000. A size that fails
                    // to parse stays 0.
                    if (s.indexOf("KB") > 0) {
                        num = Float.parseFloat(size.replaceAll("KB", ""));
                        num *= 1024;
                    } else if (s.indexOf("MB") > 0) {
                        num = Float.parseFloat(size.replaceAll("MB", ""));
                        num *= 1024 * 1024;
                    } else if (s.indexOf("B") > 0) {
                        num = Float.parseFloat(size.replaceAll("B", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MusicQuality quali = MusicQuality.fromValue(quality);
                int bit = 0;
                // A non-numeric bitrate becomes 0 instead of dropping the entry, so the resource
                // is still added.
                if (StringUtils.isNumeric(bitrate)) {
                    bit = Integer.parseInt(bitrate);
                } else {
                    bit = 0;
                }

                NetResource resource = new NetResource(quali, bit,
                        MusicFormat.fromValue(format),
                        (int) num);
                if (addResource(resource)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 从加密字符串解析
     * 
     * @param line
     * @return
     */
    public static Music fromEncryptedString(String line) {
        // Returns null for empty input, for a decrypted line with 20 or fewer '@'-separated
        // fields, or on any logged exception from decryption or parsing. Indices 16 and 17 are not
        // read.
        if (TextUtils.isEmpty(line))
            return null;
        LogMgr.logDebug("MusicStr", "-encrypt:->" + line);

        try {
            line = SecurityCoder.decrypt(line, key);
            String[] vals = line.split(separator);
            if (vals.length > 20) {
                Music item = new Music();
                item.setLocalId(Long.parseLong(vals[0]));
                item.musicId = Long.parseLong(vals[1]);
                item.name = vals[2];
                item.artist = vals[3];
                item.album = vals[4];
                item.duration = Integer.parseInt(vals[5]);
                item.subtitle = vals[6];
                item.kalaOk = Integer.parseInt(vals[7]);
                // Only "true", in any letter case, gives true; any other text gives false.
                item.hasMv = "true".equalsIgnoreCase(vals[8]) ? true : false;
                item.mvQuality = vals[9];
                item.hot = Integer.parseInt(vals[10]);
                item.hasLossless = "true".equalsIgnoreCase(vals[11]) ? true
                        : false;
                item.hasPerfect = "true".equalsIgnoreCase(vals[12]) ? true : false;
                item.coverUrl = vals[13];
                item.source = vals[14];
                item.createTime = new KwDate(vals[15]);
                item.filePath = vals[18];
                item.fileFormat = vals[19];
                item.fileSize = Long.parseLong(vals[20]);
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes 'quality.bitrate.format.size;' per resource, the form parseResources reads back;
     * every entry, the last included, ends in ';'. Null or empty resources give an empty string.
     */
    public String buildResourceString() {
        if (resources == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (Iterator itr = resources.iterator(); itr.hasNext();) {
            NetResource br = (NetResource) itr.next();
            sb.append(br.quality.getLabel());
            sb.append(".");
            sb.append(br.bitrate);
            sb.append(".");
            sb.append(br.format.getLabel());
            sb.append(".");
            sb.append(br.size);
            sb.append(";");
        }
        return sb.toString();
    }

    /**
     * 转换为ContentValues, 用于数据库存储
     * 
     */
    public ContentValues toContentValues(long listId) {
        // Most strings pass through getNotNullString, but songlistname and sourcetype are stored
        // as they are and may be null; the extra fields are stored as text that readFromCursor
        // parses back.
        ContentValues cv = new ContentValues();
        cv.put("musicid", musicId);
        cv.put("listid", listId);
        cv.put("name", StringUtils.getNotNullString(name));
        cv.put("artist", StringUtils.getNotNullString(artist));
        cv.put("artistid", artistId);
        cv.put("album", StringUtils.getNotNullString(album));
        cv.put("duration", duration);
        cv.put("hot", hot);
        cv.put("source", StringUtils.getNotNullString(source));
        cv.put("resource", StringUtils.getNotNullString(buildResourceString()));
        cv.put("hasmv", hasMv ? 1 : 0);
        cv.put("mvquality", StringUtils.getNotNullString(mvQuality));
        cv.put("haskalaok", kalaOk);
        cv.put("downsize", downSize);
        cv.put("downquality", quality == null ? "" : quality.toString());
        cv.put("filepath", StringUtils.getNotNullString(filePath));
        cv.put("fileformat", StringUtils.getNotNullString(fileFormat));
        cv.put("filesize", fileSize);
        // Stored as toDateTimeString text; the cursor readers rebuild it with new KwDate(text).
        cv.put("createtime",
                StringUtils.getNotNullString(createTime.toDateTimeString()));
        cv.put("payflag", payFlag);
        cv.put("songlistname", songlistName);
        cv.put("songlistid", songlistId);
        cv.put("songlistposition", songlistPosition);
        cv.put("sourcetype", sourceType);
        cv.put("isUsbMusic", usbMusic ? 1 : 0);
        cv.put("extra_field1", String.valueOf(extraField1));
        cv.put("extra_field2", extraField2 ? "1" : "0");
        cv.put("cartype", carType);
        return cv;
    }

    /**
     * Same leading columns as toContentValues, without the pay, songlist, source-type, USB, extra
     * and car-type columns; pairs with readBasicFromCursor.
     */
    public ContentValues toBriefContentValues(long listId) {
        ContentValues cv = new ContentValues();
        cv.put("musicid", musicId);
        cv.put("listid", listId);
        cv.put("name", StringUtils.getNotNullString(name));
        cv.put("artist", StringUtils.getNotNullString(artist));
        cv.put("artistid", artistId);
        cv.put("album", StringUtils.getNotNullString(album));
        cv.put("duration", duration);
        cv.put("hot", hot);
        cv.put("source", StringUtils.getNotNullString(source));
        cv.put("resource", StringUtils.getNotNullString(buildResourceString()));
        cv.put("hasmv", hasMv ? 1 : 0);
        cv.put("mvquality", StringUtils.getNotNullString(mvQuality));
        cv.put("haskalaok", kalaOk);
        cv.put("downsize", downSize);
        cv.put("downquality", quality == null ? "" : quality.toString());
        cv.put("filepath", StringUtils.getNotNullString(filePath));
        cv.put("fileformat", StringUtils.getNotNullString(fileFormat));
        cv.put("filesize", fileSize);
        cv.put("createtime",
                StringUtils.getNotNullString(createTime.toDateTimeString()));
        return cv;
    }

    /**
     * 查询网络资源 品质小于等于指定品质的 最佳品质网络资源
     * 
     * @param quality
     * @return
     */
    public NetResource findResourceAtMost(MusicQuality quality) {
        // Among resources whose quality ordinal is at most the requested one, picks the highest
        // bitrate, keeping the first of equal bitrates. E.g. ordinal 0 at 128 and ordinal 2 at
        // 320, asked for ordinal 1, gives the 128 resource; null when none qualify.
        if (resources == null)
            return null;
        NetResource found = null;
        for (Iterator itr = resources.iterator(); itr.hasNext();) {
            NetResource nr = (NetResource) itr.next();
            if (nr.quality.ordinal() <= quality.ordinal()) {
                if (found == null || found.bitrate < nr.bitrate) {
                    found = nr;
                }
            }
        }
        return found;
    }

    /**
     * 查询网络资源 指定品质的 最佳品质的网络资源
     * 
     * @param quality
     * @return
     */
    public NetResource findResourceByQuality(MusicQuality quality) {
        // Same highest-bitrate, first-on-tie rule as findResourceAtMost, but only for resources of
        // exactly the given quality.
        if (resources == null)
            return null;
        NetResource found = null;
        for (Iterator itr = resources.iterator(); itr.hasNext();) {
            NetResource nr = (NetResource) itr.next();
            if (nr.quality == quality) {
                if (found == null || found.bitrate < nr.bitrate) {
                    found = nr;
                }
            }
        }
        return found;
    }

    /**
     * 查询最佳品质的网络资源
     * 
     * @return
     */
    public NetResource findBestResource() {
        // Highest bitrate regardless of quality, first on ties; null when the collection is null
        // or empty.
        if (resources == null)
            return null;
        NetResource found = null;
        for (Iterator itr = resources.iterator(); itr.hasNext();) {
            NetResource nr = (NetResource) itr.next();
            if (found == null || found.bitrate < nr.bitrate) {
                found = nr;
            }
        }
        return found;
    }

    /**
     * 返回网络资源集合
     * 
     * @return
     */
    public Collection getResources() {
        // Returns the live collection, not a copy; adding through it bypasses addResource's
        // duplicate check and flag updates.
        return resources;
    }

    /**
     * MV 格式
     * 
     * @return
     */
    public boolean hasMvQuality() {
        // hasMv false always gives false; otherwise looks for an exact, case-insensitive "MP4"
        // token among the ';'-separated entries, so "mp4;MP4L" matches but "MP4L" alone does not.
        // isMvQualityAvailable does the same for "MP4L".
        if (!hasMv || mvQuality == null)
            return false;
        String[] qualities = StringUtils.split(mvQuality, ';');
        for (String quality : qualities) {
            if (quality.equalsIgnoreCase("MP4"))
                return true;
        }
        return false;
    }

    /**
     * MV 格式
     * 
     * @return
     */
    public boolean isMvQualityAvailable() {
        if (!hasMv || mvQuality == null)
            return false;
        String[] qualities = StringUtils.split(mvQuality, ';');
        for (String quality : qualities) {
            if (quality.equalsIgnoreCase("MP4L"))
                return true;
        }
        return false;
    }

    @Override
    public Object clone() {
        // Delegates to deepCopy, so clones get their own resources collection.
        return deepCopy();
    }

    public Music deepCopy() {
        try {
            Music dest = null;
            // super.clone is shallow: createTime, authInfo and payInfo stay shared with the
            // source, and only resources is rebuilt from each entry's copy(). Music implements
            // Cloneable, so Object.clone does not throw here.
            dest = (Music) super.clone();
            if (null != this.resources) {
                dest.resources = new ArrayList();
                for (Iterator itr = this.resources.iterator(); itr.hasNext();) {
                    NetResource nr = (NetResource) itr.next();
                    dest.resources.add(nr.copy());
                }
            }
            return dest;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 判断 payFlag 是否允许播放指定品质
     * 
     * @param payFlag
     * @param quality
     *            品质
     * @return
     */
    private boolean isQualityAllowed(int payFlag, MusicQuality quality) {
        // Allowed when checkPayFlag at the quality's ordinal returns 0. Non-VIP users are always
        // refused LOSSLESS and PERFECT whatever the flag says. For a VIP user, a refusal is
        // overridden when checkPayFlag at ordinal + 16 returns 1; e.g. ordinal 2 is rechecked at
        // 18.
        boolean b = MusicChargeUtils.checkPayFlag(payFlag, quality.ordinal()) == 0;
        if (!MusicChargeUtils.isVipUser()
                && (quality == MusicQuality.LOSSLESS || quality == MusicQuality.PERFECT)) {
            // 无损和超品均禁播
            b = false;
        } else if (!b && MusicChargeUtils.isVipUser()
                && MusicChargeUtils.checkPayFlag(payFlag, quality.ordinal() + 16) == 1) {
            b = true;
        }
        return b;
    }

    // 目前总是返回 true
    public boolean isPayFlagValid() {
        isFreeForFlag(payFlag);
        return true;
    }

    /**
     * 判断是否为此指定payflag自由音乐
     * 
     * @param payFlag
     * @return
     */
    private boolean isFreeForFlag(int payFlag) {
        int rst = MusicChargeUtils.checkPayFlag(payFlag, 4);
        return rst == 0;
    }

    /*
     * 优先按路径，其次按musicId判断是否同一首歌
     */
    @Override
    public boolean equals(Object music) {
        if (music != null && music instanceof Music) {
            return isSameAs((Music) music);
        }
        return false;
    }

    // equals matches on the path or on the musicId, so two equal songs may share neither: one
    // hash for all keeps equal songs in the same bucket
    public int computeHashCode() {
        return 0;
    }

    @Override
    public int hashCode() {
        return computeHashCode();
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("Name:")
                .append(name)
                .append(", Artist:")
                .append(artist)
                .append(", Album:")
                .append(album)
                .append(", Id:")
                .append(musicId)
                .append(", Path:")
                .append(filePath);
        return sb.toString();
    }

    /**
     * 返回网络音乐id 或者本地文件路径 用于存储和判断
     * 
     * @return
     */
    public String getIdOrPath() {
        // musicId 42 gives "42"; musicId 0 gives filePath, which may be empty.
        return musicId > 0 ? ("" + musicId) : filePath;
    }

    /**
     * 是否为悦酷vip歌曲
     * 
     * @return
     */
    public boolean isYuekuPay() {
        // A null or empty sourceType is never the pay source; otherwise the label must match
        // exactly.
        if (TextUtils.isEmpty(sourceType)) {
            return false;
        }
        return sourceType
                .equals(SourceType.YUEKU_PAY.getLabel());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field for field; booleans go
        // out as single bytes that it reads back as != 0.
        dest.writeLong(localId);
        dest.writeLong(musicId);
        dest.writeString(name);
        dest.writeString(artist);
        dest.writeLong(artistId);
        dest.writeString(album);
        dest.writeInt(duration);
        dest.writeString(subtitle);
        dest.writeByte((byte) (hasMv ? 1 : 0));
        dest.writeString(mvQuality);
        dest.writeString(coverUrl);
        dest.writeInt(kalaOk);
        dest.writeInt(hot);
        dest.writeByte((byte) (hasLossless ? 1 : 0));
        dest.writeByte((byte) (hasPerfect ? 1 : 0));
        dest.writeString(picUrl);
        dest.writeString(lyricUrl);
        dest.writeString(source);
        dest.writeString(filePath);
        dest.writeString(fileFormat);
        dest.writeLong(fileSize);
        dest.writeLong(downSize);
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(sortOrder);
        dest.writeString(extraInfo);
        dest.writeString(sourceType);
        dest.writeLong(songlistId);
        dest.writeInt(songlistPosition);
        dest.writeString(songlistName);
        dest.writeInt(carType);
        dest.writeByte((byte) (usbMusic ? 1 : 0));
        dest.writeByte((byte) (playable ? 1 : 0));
        dest.writeInt(payFlag);
    }

    /**
     * Side effect: a VIPJINGPIN sourceType sets carType to 1; any other source leaves carType as
     * it was, so a 1 from setCarType or the database also counts.
     */
    public boolean normalizeCarType() {
        if (SourceType.VIPJINGPIN.getLabel().equals(sourceType)) {
            carType = 1;
        }
        if (carType == 1) {
        }
        return carType == 1;
    }

    public boolean isSameFilePath(Music other){
        // Unlike isSameAs, two null paths count as the same, while null and empty do not; other
        // must not be null, as it is dereferenced unchecked.
        if (filePath != null && other.filePath != null){
            return filePath.equals(other.filePath);
        }else {
            return filePath == null && other.filePath == null;
        }
    }

    public void setUsbMusic(boolean usbMusic){
        this.usbMusic = usbMusic;
    }

    /**
     * 既无网络ID也无本地路径
     */
    public boolean isEmpty() {
        // For such a song, isSameAs and equals return false against any song, itself included.
        return musicId <= 0 && TextUtils.isEmpty(filePath);
    }
}
