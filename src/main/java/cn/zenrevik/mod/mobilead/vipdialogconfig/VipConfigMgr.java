/*
 * Holds the server's switch for the membership dialog. init first restores the "dialog_enable"
 * value saved by the last fetch, so getVipDialogInfo has an answer at once. It then asks the
 * membership service on a network thread. On a code 200 answer it saves the new value and replaces
 * the held VipDialogInfo. getVipDialogInfo returns null until one of these two sources has
 * supplied a value.
 */
package cn.zenrevik.mod.mobilead.vipdialogconfig;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSession;
import cn.zenrevik.base.util.JsonUtils;
import cn.zenrevik.base.util.KwThreadPool;
import cn.zenrevik.base.util.UrlManagerUtils;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;

import java.util.Map;

/**
 * 向会员服务读取弹框配置（sysinfo），答复 {"code":200,"enable":1}；上次的结果保存在设置里，
 * 取到新配置前先用它。
 */
public class VipConfigMgr implements IVipConfig {
    /**
     * Volatile because the network thread writes it while callers read it from other threads.
     */
    private volatile VipDialogInfo dialogInfo;

    @Override
    public void init() {
        String saved = ConfMgr.getStringValue("vip", "dialog_enable", null);
        if (saved != null) {
            // Only the exact string "1" enables the dialog; any other saved value, such as "0",
            // disables it.
            dialogInfo = new VipDialogInfo("1".equals(saved));
        }
        final String url = UrlManagerUtils.CACHE_VIP_DIALOG_CONFIG_URL + "uid="
                + ConfMgr.getStringValue("", "login_uid", "0") + MusicChargeUtils.appParams();
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new Runnable() {
            @Override
            public void run() {
                HttpResult result = new HttpSession(10000L).get(url);
                Map<String, String> answer = result.isOk() ? JsonUtils.jsonToMap(result.getDataString()) : null;
                // A failed request, an unparsable body or any code other than "200" keeps the
                // previous value.
                if (answer != null && "200".equals(answer.get("code"))) {
                    String enable = answer.get("enable");
                    ConfMgr.setStringValue("vip", "dialog_enable", enable, false);
                    dialogInfo = new VipDialogInfo("1".equals(enable));
                }
            }
        });
    }

    @Override
    public void release() {
    }

    @Override
    public VipDialogInfo getVipDialogInfo() {
        return dialogInfo;
    }
}
