/*
 * Produces a song's head picture bitmap and reports it through LyricsSendNotice. run sends BEGIN,
 * then FAILED for a null music, and otherwise calls loadHeadPic. That uses a fixed resource bitmap
 * when musicId is zero or below, and otherwise asks a KwImage set to HEADPIC for cache info. On a
 * cache hit, showCachedBitmap sends the cached bitmap and then downloads at most twice to refresh
 * the cache. Without one, fetchBitmap downloads at most twice, falls back to local info, saves
 * downloaded bitmaps and sends SUCCESS, NONE or FAILED. Downloads are attempted only while
 * NetworkStateUtil.isOnlyWifiConnect() is false.
 */
package cn.zenrevik.mod.lyric;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.kwmusiccar.App;
import cn.zenrevik.mod.lyric.LyricsDefine.BitmapInfo;
import cn.zenrevik.mod.lyric.LyricsDefine.DownloadStatus;
import cn.zenrevik.mod.lyric.LyricsDefine.ImageType;

/**
 * Description: 歌词头像创建
 */
public class HeadPicRunner extends LyricsBaseRunner {

    /**
     * Sets the inherited music field; a null value is accepted here, and run reports it as FAILED.
     */
    public HeadPicRunner(Music music) {
        this.music = music;
    }

    /**
     * 是否允许网络下载
     */
    private boolean isDownloadAllowed() {
        // Checked again on every loop pass, so the answer can change between the two attempts.
        return !NetworkStateUtil.isOnlyWifiConnect();
    }

    /**
     * 从本地缓存加载图片，再尝试下载更新缓存
     */
    private void showCachedBitmap(BitmapInfo bitmapInfo, KwImage kwImage) {
        Bitmap lastBitmap = null;

        // 如果已经下载在缓存中，就从文件取出，设置图片
        if (bitmapInfo != null) {
            lastBitmap = kwImage.loadBitmap(bitmapInfo.path);
            // When a cached entry no longer decodes, the method falls through to fetchBitmap with
            // no info, which downloads afresh, and this method stops there.
            if (lastBitmap == null) {
                fetchBitmap(null, kwImage);
                return;
            }

            // 从下载图片的缓存取出图片
            LyricsSendNotice.sendStatusWithBitmap(music, DownloadStatus.SUCCESS, lastBitmap);
        }

        // 记录开始下载的时间
        long startDownloadTime = System.currentTimeMillis();

        // After the cached bitmap has been sent, up to two downloads refresh the cache; their
        // result only updates the cache and is not sent from here.
        int downloadCount = 2;
        boolean isTimeout = false; // 超时标志
        BitmapInfo newBitmapInfo = null; // 歌手头像信息
        while (newBitmapInfo == null && (downloadCount--) != 0
                && !isTimeout) {
            // 如果允许进行网络下载
            if (isDownloadAllowed()) {
                newBitmapInfo = kwImage.downloadBitmapInfo(music);

                long currentTime = System.currentTimeMillis();
                // 如果超过限定的时间，就跳出循环
                if (currentTime - startDownloadTime > 15000L) {
                    isTimeout = true; // 标识超时
                }
            }

            // 还需要进一步更新缓存
            if (newBitmapInfo != null) {
                // Records the downloaded path as this song's cached entry.
                kwImage.updateCache(music, newBitmapInfo.path);
            }

            // 结束运行
            if (isCancelled) {
                return;
            }

        }
    }

    /**
     * 获取歌词头像
     */
    private void fetchBitmap(BitmapInfo bitmapInfo, KwImage kwImage) {
        long startDownloadTime = System.currentTimeMillis();
        boolean isTimeout = false; // 超时标志
        int downloadCount = 2; // 下载图片次数
        // Marks that the info came from the network, so only bitmaps obtained by download are
        // saved.
        boolean isDownload = false; // 是否下载标志
        // A non-null info passed in skips downloading entirely; when downloads are disallowed,
        // each pass still uses up one count, so the loop ends after two passes.
        while (bitmapInfo == null && (downloadCount--) != 0 && !isTimeout) {
            // 已经配置可以下载
            if (isDownloadAllowed()) {
                bitmapInfo = kwImage.downloadBitmapInfo(music);
                isDownload = true;
                long currentTime = System.currentTimeMillis();
                // 如果超过限定的时间，就跳出循环
                if (currentTime - startDownloadTime > 15000L) {
                    isTimeout = true;
                }
            }

            // 结束运行
            if (isCancelled) {
                return;
            }
        }

        // 在线数据为空，则判断本地是否有缓存数据
        if (bitmapInfo == null) {
            // Local info is consulted only when no download produced anything.
            bitmapInfo = kwImage.getLocalBitmapInfo(music);
        }

        // 结束运行
        if (isCancelled) {
            return;
        }

        if (bitmapInfo != null) {
            Bitmap bitmap = kwImage.loadBitmap(bitmapInfo.path);
            if (isDownload) {
                kwImage.saveBitmap(music, bitmap);
            }

            // 结束运行
            if (isCancelled) {
                return;
            }

            if (bitmap != null) {
                LyricsSendNotice.sendStatusWithBitmap(music, DownloadStatus.SUCCESS, bitmap);
                return;
            }
        }

        // The notFound field of kwImage decides between NONE and FAILED when no bitmap was sent.
        if (kwImage.notFound) {
            LyricsSendNotice.sendStatus(music, DownloadStatus.NONE);
        } else {
            LyricsSendNotice.sendStatus(music, DownloadStatus.FAILED);
        }

    }


    @Override
    public void run() {
        // Each step checks isCancelled again, so a cancelled runner sends no further notices.
        if (!isCancelled) {
            LyricsSendNotice.sendStatus(this.music, DownloadStatus.BEGIN);
        }

        // 没有歌曲信息，通知加载失败
        if (!isCancelled && this.music == null) {
            // FAILED is sent with the null music as its key.
            LyricsSendNotice.sendStatus(this.music, DownloadStatus.FAILED);
            return;
        }

        if (!isCancelled) {
            loadHeadPic();
        }
    }

    /**
     * 加载头像，优先使用缓存，否则下载
     */
    private void loadHeadPic() {
        // 歌曲ID无效时使用默认图片
        if (music != null && music.musicId <= 0) {
            // Songs with a musicId of zero or below get a bitmap decoded from a fixed app resource
            // and reported as SUCCESS, with no cache or network access.
            Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), 2131034258);
            LyricsSendNotice.sendStatusWithBitmap(music, DownloadStatus.SUCCESS, bitmap);
            return;
        }

        KwImage kwImage = new KwImage();
        kwImage.setImageType(ImageType.HEADPIC);

        // Cache info is read before any network work starts.
        BitmapInfo bitmapInfo = kwImage.getCachedBitmapInfo(music);
        if (isCancelled) {
            return;
        }

        // Only info with a path and the cached flag counts as a hit; any other non-null info goes
        // to fetchBitmap, which then skips downloading.
        if (bitmapInfo != null && bitmapInfo.path != null && bitmapInfo.cached) { // 是否有缓存的头像
            showCachedBitmap(bitmapInfo, kwImage);
        } else {
            fetchBitmap(bitmapInfo, kwImage);
        }

    }
}
