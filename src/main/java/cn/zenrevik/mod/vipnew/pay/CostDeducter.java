/*
 * Reports a batch of downloaded paid tracks to the verification service so their download cost is
 * deducted. deduct builds the id list and sums each track's low-quality download cost on the
 * calling thread, then sends the request on a network thread. On a "200" code it moves to the main
 * thread, adds the summed cost to the VIP user's used download count, and records the ids with
 * ConsumptionQueryUtil.
 */
package cn.zenrevik.mod.vipnew.pay;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.bean.vipnew.MusicAuthResult;
import cn.zenrevik.base.bean.vipnew.VipUserInfo;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.vipnew.ConsumptionQueryUtil;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.service.DownloadProxy.Quality;

import java.util.List;
import java.util.Map;

/**
 * 会员下载付费歌曲时扣下载数：告诉付费服务，成功后记下已用数和已消费的歌曲。
 */
public class CostDeducter {
    private static final CostDeducter instance = new CostDeducter();

    public static CostDeducter getInstance() {
        return instance;
    }

    /** 答复 {"code":200} 表示已扣除 */
    public void deduct(List<Music> musics) {
        UserInfo user = MusicChargeUtils.getCurrentUserInfo();
        // With no current user or no tracks, nothing is sent.
        if (user == null || musics == null || musics.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        double cost = 0;
        for (Music music : musics) {
            // Ids are comma separated with no leading comma: ids 11 and 22 give "11,22".
            ids.append(ids.length() == 0 ? "" : ",").append(music.musicId);
            // Every music needs a non-null authInfo here; a missing low-quality download auth adds
            // 0 to the cost.
            MusicAuthResult result = music.authInfo.getDownloadAuth(Quality.Q_LOW);
            cost += result == null ? 0 : result.cost;
        }
        // The bracketed form, such as "[11,22]", goes to addSongId, while the URL carries the bare
        // list.
        final String songs = "[" + ids + "]";
        // The cost sum is truncated to int: costs 1.0 and 0.5 sum to 1.5, giving a count of 1.
        final int count = (int) cost;
        final String url = UrlManagerUtils.VIP_NEW_VERIFICATION_URL + "?op=deduct&uid=" + user.getUid()
                + "&sid=" + user.getSessionId() + "&ids=" + ids + MusicChargeUtils.appParams();
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                HttpResult result = new HttpSession(10000L).get(url);
                Map<String, String> answer = result.isOk() ? JsonUtils.jsonToMap(result.getDataString()) : null;
                // On a failed request or any code other than "200", local counts stay unchanged
                // and nothing further happens.
                if (answer == null || !"200".equals(answer.get("code"))) {
                    return;
                }
                MessageManager.getInstance().postNow(new MessageManager.Runner() {
                    @Override
                    public void call() {
                        VipUserInfo info = ModMgr.getUserInfoMgr().getVipUserInfo();
                        if (info != null) {
                            // Skipped when no VIP info is loaded; the song ids are still recorded.
                            info.usedDownloadCount += count;
                        }
                        ConsumptionQueryUtil.getInstance().addSongId(songs);
                    }
                });
            }
        });
    }
}
