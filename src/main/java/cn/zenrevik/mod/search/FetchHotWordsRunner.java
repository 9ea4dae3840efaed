/*
 * Fetches search hot words without blocking the UI. start hands this runner to the network pool.
 * run fetches the words for the current user's uid, turns each list[].name into a HotWord and
 * posts the list to the listener through MessageManager. Each run calls the listener exactly once,
 * with an empty list whenever anything fails.
 */
package cn.zenrevik.mod.search;

import cn.zenrevik.base.bean.HotWord;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.log.LogMgr;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台取搜索热词，在主线程交给监听者；取不到时给出空列表
 */
public class FetchHotWordsRunner implements Runnable {
    public interface FetchHostWordsListener {
        void onFetchHotWord(List<HotWord> words);
    }

    private final FetchHostWordsListener listener;

    public FetchHotWordsRunner(FetchHostWordsListener listener) {
        this.listener = listener;
    }

    public void start() {
        KwThreadPool.runThread(KwThreadPool.JobType.NET, this);
    }

    @Override
    public void run() {
        final List<HotWord> words = new ArrayList<>();
        // The uid is read here on the network thread, at the moment the request is built.
        HttpResult result = new HttpSession(10000L).get(UrlManagerUtils.getHotWordsUrl(ModMgr.getUserInfoMgr().getUserInfo().getUid()));
        // A failed request or a missing body skips parsing, so the listener gets the empty list.
        if (result.isOk() && result.data != null) {
            try {
                JSONArray list = new JSONObject(result.getDataString()).getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    words.add(new HotWord(list.getJSONObject(i).getString("name")));
                }
            } catch (JSONException e) {
                LogMgr.logThrowable("FetchHotWordsRunner", e);
                // Clearing drops any words parsed before the error, so the listener never sees a
                // partial list. Example: if the second of three items lacks "name", the listener
                // gets no words at all.
                words.clear();
            }
        }
        MessageManager.getInstance().post(new MessageManager.Runner() {
            @Override
            public void call() {
                listener.onFetchHotWord(words);
            }
        });
    }
}
