/*
 * Finds songs with JavaScanner over the storage volumes and keeps the whole library in the list
 * manager's local.all list. During a scan the listener records every reported path and reads tags
 * only for paths that local.all did not already hold, sending a progress notice for each file.
 * When a scan ends without being cancelled, finishScan is posted: it removes songs whose files
 * were not found, inserts the new ones and calls rebuild. rebuild derives disk, folder and artist
 * lists from local.all and notifies list insertions and deletions by comparing list names. init
 * must run before startScan so the listener is attached.
 */
package cn.zenrevik.mod.localmgr;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicFormat;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicListMem;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.scanner.JavaScanner;
import cn.zenrevik.base.scanner.ScanFilter;
import cn.zenrevik.base.scanner.ScanListener;
import cn.zenrevik.base.util.DirUtils;
import cn.zenrevik.base.util.KwFileUtils;
import cn.zenrevik.base.util.PlayMusicHelper;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.IListObserver;
import cn.zenrevik.core.observers.ILocalMgrObserver;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.list.IListMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 本地音乐。JavaScanner扫描各存储卷，找到的歌曲存入列表管理的“local.all”，
 * 磁盘、目录和歌手列表每次由它重新分出。
 */
public class LocalMgrImpl implements ILocalMgr {
    private static final String TAG = "LocalMgrImpl";
    private static final String ALL = ListType.LIST_LOCAL_ALL.getName();
    /**
     * Name of the list that playUri fills and plays from.
     */
    private static final String TEMPORARY = "list.temporary";
    // 小于它的文件（铃声、提示音）不算歌曲
    private static final long MIN_FILE_SIZE = 100 * 1024;
    /**
     * Given by readMusic when the tags hold no artist, so all such songs share one artist list.
     */
    private static final String UNKNOWN_ARTIST = "未知歌手";

    /**
     * Single scanner for the module; the listener is attached in init and detached in release.
     */
    private final JavaScanner scanner = new JavaScanner();
    /**
     * rebuild assigns new lists here rather than editing these in place, so a list reference
     * obtained earlier keeps its old contents.
     */
    private List<MusicList> musicLists = new ArrayList<>();
    private List<MusicList> artistLists = new ArrayList<>();
    /**
     * Set by load and finishScan and never cleared.
     */
    private boolean loaded;

    // 一次扫描：开始前已有的文件，找到的文件和其中新的歌曲
    private final Set<String> knownPaths = new HashSet<>();
    /**
     * Set rather than list, so a path reported twice is counted once in the progress numbers.
     */
    private final Set<String> foundPaths = new HashSet<>();
    /**
     * Songs built by readMusic for paths that local.all did not hold when the scan started.
     */
    private final List<Music> fresh = new ArrayList<>();

    private final ScanListener scanListener = new ScanListener() {
        @Override
        public void onScanStart() {
            // Clears the previous scan's state and snapshots the paths already in local.all, so
            // known files are not read again.
            knownPaths.clear();
            foundPaths.clear();
            fresh.clear();
            for (Object o : getAllMusicList()) {
                knownPaths.add(((Music) o).filePath);
            }
        }

        @Override
        public void onScanFileFound(String path) {
            foundPaths.add(path);
            if (!knownPaths.contains(path)) {
                // Only unknown files are opened for their tags; known ones keep their stored
                // entry.
                fresh.add(readMusic(new File(path)));
            }
            // Counts are copied into finals for the anonymous caller; for example 40 known songs,
            // the 12th reported file and 3 new ones give OnProgress(40, 12, 3, folder).
            final int old = knownPaths.size();
            final int scanned = foundPaths.size();
            final int added = fresh.size();
            final String folder = new File(path).getParent();
            MessageManager.getInstance().sendNow(MessageID.OBSERVER_LOCAL, new MessageManager.Caller<ILocalMgrObserver>() {
                @Override
                public void call() {
                    ob.ILocalMgrObserver_OnProgress(old, scanned, added, folder);
                }
            });
        }

        @Override
        public void onScanFinish(boolean userCancel) {
            // A cancelled scan leaves local.all and all derived lists unchanged.
            if (userCancel) {
                return;
            }
            // Copies are handed on because finishScan runs later through postNow, and the next
            // onScanStart clears the scan sets.
            final Set<String> found = new HashSet<>(foundPaths);
            final List<Music> added = new ArrayList<>(fresh);
            MessageManager.getInstance().postNow(new MessageManager.Runner() {
                @Override
                public void call() {
                    finishScan(found, added);
                }
            });
        }
    };

    @Override
    public void init() {
        // Without this the scanner's start, progress and finish never reach this module.
        scanner.addObserver(scanListener);
    }

    @Override
    public void release() {
        // Stops a running scan first, then detaches the listener.
        scanner.stop();
        scanner.removeObserver();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void load() {
        loaded = true;
        rebuild();
        // Reports no change: every song in local.all counts as old and none as added.
        notifyFinished(0, getAllMusicList().size(), 0);
    }

    @Override
    public boolean isScanning() {
        return scanner.isScanning();
    }

    @Override
    public boolean startScan() {
        // Extensions are the MusicFormat labels with a leading dot; a label mp3 becomes ".mp3".
        List<String> formats = new ArrayList<>();
        for (MusicFormat format : MusicFormat.values()) {
            formats.add("." + format.getLabel());
        }
        // 应用自己的缓存（试听缓存、音频广告）不是本地歌曲
        List<String> ignoreDirs = Arrays.asList(new File(DirUtils.getDirectory(7)).getAbsolutePath(),
                new File(DirUtils.getDirectory(14)).getAbsolutePath());
        // The filter combines extensions, ignored directories and the minimum size; the result is
        // whatever the scanner reports about starting.
        return scanner.start(scanRoots(), new ScanFilter(formats, ignoreDirs, MIN_FILE_SIZE));
    }

    @Override
    public List<MusicList> getMusicLists() {
        return musicLists;
    }

    @Override
    public List<MusicList> getArtistLists() {
        return artistLists;
    }

    @Override
    public MusicList getAllMusicList() {
        // The list manager owns local.all; this module reads and edits it only through IListMgr.
        return ModMgr.getListMgr().getList(ALL);
    }

    @Override
    public MusicList getMusicList(String key, ListType type) {
        // For the whole-library type the key is ignored.
        if (type == ListType.LIST_LOCAL_ALL) {
            return getAllMusicList();
        }
        // Type is compared as well as name because a disk list and the folder list of files
        // directly in that root both carry the root path as name.
        for (MusicList list : type == ListType.LIST_LOCAL_ARTIST ? artistLists : musicLists) {
            if (list.getType() == type && list.getName().equals(key)) {
                return list;
            }
        }
        // Null when no list of that type and name exists, for example after rebuild dropped it.
        return null;
    }

    @Override
    public MusicList loadArtistMusics(String artist, ListType type) {
        MusicList list = getMusicList(artist, type);
        if (list == null) {
            return null;
        }
        // Empties the list from its end using removeAt, then refills it in local.all order with
        // exact artist matches, including the unknown-artist text.
        while (!list.isEmpty()) {
            list.removeAt(list.size() - 1);
        }
        for (Object o : getAllMusicList()) {
            if (artist.equals(((Music) o).artist)) {
                list.addMusic((Music) o);
            }
        }
        return list;
    }

    @Override
    public void deleteLocalMusics(MusicList list, List musics, boolean deleteFile) {
        // Files are deleted before any list changes, and the result of each delete is not checked.
        if (deleteFile) {
            for (Object o : musics) {
                KwFileUtils.deleteFile(((Music) o).filePath);
            }
        }
        IListMgr listMgr = ModMgr.getListMgr();
        // Only a list that is the very object the list manager holds under that name is edited
        // there; the disk, folder and artist lists built by rebuild are never handed to the list
        // manager, so for them removal happens through local.all and rebuild.
        if (list != null && listMgr.getList(list.getName()) == list) {
            listMgr.deleteMusics(list.getName(), musics);
        }
        listMgr.deleteMusics(ALL, musics);
        // Regenerates the derived lists, dropping lists left empty and notifying their deletion.
        rebuild();
    }

    @Override
    public void playUri(Uri uri) {
        // Only the path of the uri is used; a uri whose path is not an existing regular file is
        // logged and ignored.
        String path = uri.getPath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            LogMgr.logWarn(TAG, "不能播放: " + uri);
            return;
        }
        MusicList all = getAllMusicList();
        Music music = readMusic(new File(path));
        // If local.all holds a matching song, that stored entry is queued instead of the freshly
        // read one.
        int i = all.indexOfMatchFromStart(music);
        if (i >= 0) {
            music = all.get(i);
        }
        IListMgr listMgr = ModMgr.getListMgr();
        // The position is looked up again after the insert because insertMusic gives no index
        // here.
        listMgr.insertMusic(TEMPORARY, music);
        MusicList queue = listMgr.getList(TEMPORARY);
        PlayMusicHelper.playMusiclist(queue, queue.indexOfMatchFromStart(music));
    }

    /**
     * 去掉文件已不在的歌曲，加入新找到的，重新分出列表
     */
    final void finishScan(Set<String> found, List<Music> added) {
        // found holds every path this scan reported, so songs on files that were deleted or on a
        // volume not scanned are removed.
        MusicList all = getAllMusicList();
        int old = all.size();
        List<Music> gone = new ArrayList<>();
        for (Object o : all) {
            if (!found.contains(((Music) o).filePath)) {
                gone.add((Music) o);
            }
        }
        IListMgr listMgr = ModMgr.getListMgr();
        // Removal runs before insertion so the two counts stay separate.
        listMgr.deleteMusics(ALL, gone);
        listMgr.insertMusic(ALL, added);
        loaded = true;
        rebuild();
        // delta is the net change; for example 100 songs, 5 gone and 8 added leave 103, giving
        // OnFinished(3, 100, 8).
        notifyFinished(all.size() - old, old, added.size());
    }

    private void notifyFinished(final int delta, final int old, final int added) {
        // Captured now, so observers get the lists this rebuild produced.
        final List<MusicList> current = musicLists;
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_LOCAL, new MessageManager.Caller<ILocalMgrObserver>() {
            @Override
            public void call() {
                ob.ILocalMgrObserver_OnFinished(delta, old, added, current);
            }
        });
    }

    /**
     * 由全部歌曲分出磁盘（存储卷）、目录和歌手列表，通知增减的列表
     */
    private void rebuild() {
        // Names of all derived lists before rebuilding; changes are detected by name alone.
        Set<String> before = names(musicLists, artistLists);
        MusicList all = getAllMusicList();
        // The disk list of the primary volume is titled 本地音乐, others use the last segment of their
        // root path.
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<MusicList> lists = new ArrayList<>();
        for (String root : scanRoots()) {
            MusicList disk = new LocalList(ListType.LIST_LOCAL_DISK,
                    root.equals(primary) ? "本地音乐" : new File(root).getName(), root);
            for (Object o : all) {
                // Appending the separator keeps a root such as /mnt/a from claiming files under
                // /mnt/ab, while files directly in the root still match.
                if (((Music) o).filePath.startsWith(root + File.separator)) {
                    disk.addMusic((Music) o);
                }
            }
            // Volumes without songs get no disk list; folder and artist lists are created only
            // when a song needs them, so they are never empty.
            if (!disk.isEmpty()) {
                lists.add(disk);
            }
        }
        // Insertion order follows local.all, so folder and artist lists appear in the order their
        // first song appears.
        Map<String, MusicList> folders = new LinkedHashMap<>();
        Map<String, MusicList> artists = new LinkedHashMap<>();
        for (Object o : all) {
            Music music = (Music) o;
            String folder = new File(music.filePath).getParent();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new LocalList(ListType.LIST_LOCAL_PATH, new File(folder).getName(), folder));
            }
            folders.get(folder).addMusic(music);
            if (!artists.containsKey(music.artist)) {
                artists.put(music.artist, new MusicListMem(ListType.LIST_LOCAL_ARTIST, music.artist));
            }
            artists.get(music.artist).addMusic(music);
        }
        // Disk lists come first, then folder lists.
        lists.addAll(folders.values());
        musicLists = lists;
        artistLists = new ArrayList<>(artists.values());

        Set<String> after = names(musicLists, artistLists);
        // Deletions are sent before insertions; a list whose songs changed but whose name stayed
        // sends nothing.
        for (String name : before) {
            if (!after.contains(name)) {
                notifyList(false, name);
            }
        }
        for (String name : after) {
            if (!before.contains(name)) {
                notifyList(true, name);
            }
        }
    }

    /**
     * Union of the names of both lists, equal names counted once.
     */
    private static Set<String> names(List<MusicList> lists, List<MusicList> more) {
        Set<String> names = new HashSet<>();
        for (MusicList list : lists) {
            names.add(list.getName());
        }
        for (MusicList list : more) {
            names.add(list.getName());
        }
        return names;
    }

    private static void notifyList(final boolean inserted, final String name) {
        MessageManager.getInstance().sendNow(MessageID.OBSERVER_LIST, new MessageManager.Caller<IListObserver>() {
            @Override
            public void call() {
                if (inserted) {
                    ob.IListObserver_insertList(name);
                } else {
                    ob.IListObserver_deleteList(name);
                }
            }
        });
    }

    /**
     * 主存储卷和其它挂载的存储卷（U盘、SD卡：应用目录Android/之前的部分）
     */
    private static List<String> scanRoots() {
        // The primary volume comes first; every other root is cut from an app files directory at
        // /Android/, so /mnt/usb/Android/data/x/files gives /mnt/usb.
        List<String> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        for (File dir : App.getInstance().getExternalFilesDirs(null)) {
            // A null entry for an unavailable volume gets -1 and is skipped.
            int end = dir == null ? -1 : dir.getAbsolutePath().indexOf("/Android/");
            // end above 0 also skips a path starting with /Android/; the contains check drops the
            // primary root when its app directory yields it again.
            if (end > 0 && !roots.contains(dir.getAbsolutePath().substring(0, end))) {
                roots.add(dir.getAbsolutePath().substring(0, end));
            }
        }
        return roots;
    }

    /**
     * 由文件和它的标签建立歌曲：没有标题时用文件名，没有歌手时为“未知歌手”，时长为秒
     */
    static Music readMusic(File file) {
        Music music = new Music();
        music.filePath = file.getAbsolutePath();
        music.fileSize = file.length();
        String fileName = file.getName();
        // dot above 0 means a name such as ".mp3" keeps the whole name as title and an empty
        // format, while "song.MP3" gives title "song" and format "mp3".
        int dot = fileName.lastIndexOf('.');
        music.name = dot > 0 ? fileName.substring(0, dot) : fileName;
        music.fileFormat = dot > 0 ? fileName.substring(dot + 1).toLowerCase() : "";
        // Any failure while reading tags, including setDataSource, is logged and the file-name
        // title is kept.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(music.filePath);
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (!TextUtils.isEmpty(title)) {
                music.name = title;
            }
            music.artist = StringUtils.getNotNullString(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            music.album = StringUtils.getNotNullString(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
            // The duration tag is milliseconds text, 0 when unreadable; integer division
            // truncates, so "215500" becomes 215.
            music.duration = StringUtils.String2Int(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0) / 1000;
        } catch (Exception e) {
            LogMgr.logWarn(TAG, "读不出歌曲信息: " + music.filePath);
        }
        // Covers both an empty artist tag and a failed tag read.
        if (TextUtils.isEmpty(music.artist)) {
            music.artist = UNKNOWN_ARTIST;
        }
        return music;
    }

    /**
     * 磁盘和目录列表：名字和imageUrl为路径
     */
    private static class LocalList extends MusicListMem {
        /**
         * The list name is the path, so lookups and the name comparison in rebuild use paths;
         * title is the display name and imageUrl also holds the path.
         */
        LocalList(ListType type, String title, String path) {
            super(type, path);
            this.title = title;
            this.imageUrl = path;
        }
    }
}
