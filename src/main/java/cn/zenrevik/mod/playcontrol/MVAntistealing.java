package cn.zenrevik.mod.playcontrol;

import android.text.TextUtils;

import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.core.messagemgr.MessageManager;

public class MVAntistealing {

    public enum Quality {
        LOW {
            @Override
            public String getName() {
                return "MP4L";
            }
        },
        HIGH {
            @Override
            public String getName() {
                return "MP4";
            }
        };

        public abstract String getName();
    }

    public interface MVAntistealingListener {
        /**
         * url: the MV's stream URL, null on failure.
         */
        void onMVAntistealingFinished(String url);
    }

    public static MVAntistealing getInstance() {
        return INSTANCE;
    }

    private static MVAntistealing INSTANCE = new MVAntistealing();
    MVAntistealingListener listener;

    /**
     * Reports to target, the listener the request was started with, unless a later fetchUrl has
     * replaced it.
     */
    final void notifyUrl(final MVAntistealingListener target, final String u) {
        MessageManager.getInstance().postNow(new MessageManager.Runner() {

            @Override
            public void call() {
                // A null URL means failure. Every outcome of the latest fetchUrl ends in exactly
                // one callback.
                if (listener == target) {
                    target.onMVAntistealingFinished(u);
                }
            }
        });

    }

    /**
     * A null listener returns without starting any request. Only the latest request reports, to
     * the listener it was started with.
     */
    public void fetchUrl(MVAntistealingListener l, final Quality quality, final long mvId) {
        if (l == null) {
            return;
        }
        listener = l;
        final MVAntistealingListener target = l;
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {

            @Override
            public void run() {
                // These are the same codes that Quality.getName() returns.
                String r = HttpSession.getString(UrlManagerUtils.getMVUrl(mvId,
                                                                  quality == Quality.LOW ? "MP4L"
                                                                          : "MP4"));
                if (null == r) {
                    notifyUrl(target, null);
                    return;
                }
                // The pattern splits on LF or CRLF. The trim below also strips any stray CR.
                String[] lns = r.split("\\n|\\r\\n");
                for (String l : lns) {
                    // Only the first line starting with "url=" that has a non-empty value is
                    // reported. For "url= x ", the value is "x".
                    if (l.startsWith("url=")) {
                        int p = l.indexOf("=");
                        if (p != -1) {
                            String ur = l.substring(p + 1).trim();
                            // 只返回第一个
                            if (!TextUtils.isEmpty(ur)) {
                                notifyUrl(target, ur);
                                return;
                            }

                        }
                    }
                }
                // If no usable url line is found, this reports failure.
                notifyUrl(target, null);
            }
        });
    }
}
