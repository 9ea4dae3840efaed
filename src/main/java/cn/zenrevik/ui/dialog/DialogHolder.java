package cn.zenrevik.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.ui.JumpUtils;

/**
 * What a pay or notice prompt shows: its text, the ok and cancel labels and the click handler.
 */
public class DialogHolder {
    public String msg;
    public String okText;
    public String cancleText;
    public DialogInterface.OnClickListener onClickListener;

    /**
     * Used when a prompt has no handler of its own: any button only closes the dialog.
     */
    public static DialogInterface.OnClickListener DefaultOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Ok leads to login, cancel only closes the dialog.
     */
    public static class ShowLoginDlgInterface implements DialogInterface.OnClickListener {
        private final Context context;

        public ShowLoginDlgInterface(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                DialogUtils.showLoginDialog(context);
            }
        }
    }

    /**
     * Ok opens the VIP pay page for the song, cancel ("已开通,登录") leads to login.
     */
    public static class ShowVipPayDlgInterface implements DialogInterface.OnClickListener {
        private final Activity activity;
        private final MusicBagLog.PathFrom pathFrom;
        private final Music music;

        public ShowVipPayDlgInterface(Activity activity, MusicBagLog.PathFrom pathFrom, Music music) {
            this.activity = activity;
            this.pathFrom = pathFrom;
            this.music = music;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                JumpUtils.JumpToWebVipPayFragment(pathFrom, music);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                DialogUtils.showLoginDialog(activity);
            }
        }
    }
}
