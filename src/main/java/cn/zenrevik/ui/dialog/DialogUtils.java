/*
 * Builds and shows the app's dialogs and the listening-quality popup through static helpers, most
 * of which return the dialog they showed. The one- and two-button white dialogs share the static
 * mDialog. Each call first dismisses the previous one, and their click listeners read mDialog when
 * a button is pressed, so they report whichever dialog was shown last through those overloads. The
 * three-button overload, the about dialog and the custom dialog classes keep their own instances
 * instead. The VIP and binding helpers look up the main activity, return early if it is missing or
 * finishing, and chain into one another through their button callbacks.
 */
package cn.zenrevik.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vipnew.DownloadChargeData;
import cn.zenrevik.base.bean.vipnew.MusicChargeData;
import cn.zenrevik.base.log.sevicelevel.bean.MusicBagLog;
import cn.zenrevik.base.util.DeviceUtils;
import cn.zenrevik.base.util.MusicQualityUtils;
import cn.zenrevik.base.util.QualityUtils;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.kwmusiccar.MainActivity;
import cn.zenrevik.kwmusiccar.R;
import cn.zenrevik.mod.mobilead.audioad.SongAdInfo;
import cn.zenrevik.mod.userinfo.UserInfoHelper;
import cn.zenrevik.mod.vipnew.MusicChargeUtils;
import cn.zenrevik.ui.mine.vipnew.QualityChoiceAdapterV2;

import java.util.List;

public class DialogUtils {

    /**
     * Holds the current one- or two-button dialog. It is package-private so
     * SingleButtonClickListener and MultiButtonClickListener can reach it, and it is null again
     * once cacleDialog has run.
     */
    static Dialog mDialog;

    /**
     * Dismisses and clears mDialog. It does nothing when no dialog is stored, so it can be called
     * before every new shared dialog.
     */
    public static void cacleDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private static int getDimensionPixelSize(Context mContext, int resId) {
        return mContext.getResources().getDimensionPixelSize(resId);
    }

    public static Dialog showAboutKuwoDialog(Context context) {
        Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.kwcar_layout_about_kuwo, null);
        // The transparent window background means only the inflated layout's own background is
        // drawn around the fixed-size content.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        final int width = getDimensionPixelSize(context,
                R.dimen.kwcar_dialog_width);
        final int height = getDimensionPixelSize(context,
                R.dimen.kwcar_dialog_height);
        final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, height);
        // The size comes from the dialog width and height dimens, not from the layout, so the
        // content is always shown at that fixed size.
        dialog.setContentView(view, mParams);
        TextView versionName = view.findViewById(R.id.about_kuwo_version);
        String currentVersion = context.getResources().getString(
                R.string.zf_current_version);
        // The text is the label, a space, the version code and the release time in parentheses;
        // for version code 100 it reads label 100(releaseTime).
        versionName.setText(currentVersion + " "
                + DeviceUtils.VERSION_CODE + "("
                + DeviceUtils.getReleaseTime() + ")");
        dialog.show();

        return dialog;
    }

    public static Dialog showAdDialog(SongAdInfo adInfo) {
        return null;
    }

    /**
     * 显示添加到音乐列表弹窗
     *
     * @param context  上下文
     * @param musicIds 歌曲id
     * @return 弹窗
     */
    public static Dialog showAddToMusicListDialog(Context context, String musicIds, AddListDialog.OnAddListener addListener) {
        // AddListDialog gets the id string and the listener as given; this helper only shows it
        // and hands it back.
        Dialog dialog = new AddListDialog(context, musicIds, addListener);
        dialog.show();

        return dialog;
    }

    /**
     * showDialog的类型：获取歌曲音质失败
     */
    public static final int DIALOG_FAILED = 1;

    /**
     * 歌曲相关的单按钮提示，type目前只有DIALOG_FAILED
     */
    public static Dialog showDialog(Context context, Music music, int type) {
        // Shows the single-button notice with the song name inserted and a null callback, so the
        // button only dismisses mDialog. music must be non-null because its name is read.
        return showSimpleWhiteDialog(context, "乐享提示", "获取《" + music.name + "》的音质失败，请稍后再试", "确定", null);
    }

    /**
     * 显示下载音乐弹窗
     */
    public static Dialog showDownloadDialog(Context context, Music music, MusicChargeData downloadChargeData) {
        DownloadDialog dialog = new DownloadDialog(context);
        // The cast requires callers to pass a DownloadChargeData; any other MusicChargeData
        // instance throws ClassCastException here.
        dialog.init(music, (DownloadChargeData) downloadChargeData);
        dialog.show();

        return dialog;
    }

    /**
     * 下载音质选择对话框
     */
    public static Dialog showDownloadQualitySelectDialog(Context context) {
        Dialog dialog = new DownloadQualitySelectDialog(context);
        dialog.show();

        return dialog;
    }

    /**
     * 显示添加到我的最爱列表弹窗
     *
     * @param context  上下文
     * @param musicIds 歌曲id
     * @param music    歌曲
     * @return 弹窗
     */
    public static Dialog showFavoriteListSelectDialog(Context context, String musicIds, Music music,
            FavoriteListSelectDialog.OnAddListener addListener) {
        Dialog dialog = new FavoriteListSelectDialog(context, musicIds, music, addListener);
        dialog.show();

        return dialog;
    }

    /**
     * 播放音质选择对话框
     */
    public static void showListenQualitySelectDialog(Context context) {
        // Delegates to the dialog class's own static show, so nothing is returned to the caller.
        ListeningQualitySelectDialog.show(context);
    }

    /**
     * 播放音质选择对话框(v2版本带弹窗样式)
     */
    public static void showListenQualitySelectDialogV2(Context context, View anchor){
        // The popup size comes from dimens and is used both for the inflated view's layout params
        // and for the PopupWindow itself.
        int listenQualitySelectDialogWidth =
                context.getResources().getDimensionPixelSize(R.dimen.kwcar_listening_quality_select_dialog_width);
        int listenQualitySelectDialogHeight =
                context.getResources().getDimensionPixelSize(R.dimen.kwcar_listening_quality_select_dialog_height);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(listenQualitySelectDialogWidth, listenQualitySelectDialogHeight);

        View view = View.inflate(context, R.layout.kwcar_dialog_listening_quality_select_v2, null);
        view.setLayoutParams(param);
        RecyclerView mRecyclerViewQuality = view.findViewById(R.id.rv_quality);
        mRecyclerViewQuality.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
        // The now-playing song decides which qualities are listed, and the code below reads from
        // it, so a song must be playing.
        Music currentMusic = ModMgr.getPlayControl().getNowPlayingMusic();
        // qualityItems is shared by reference with the item click listener and the fetch callback.
        // The callback refills it in place instead of replacing it, so all three see the same
        // entries.
        final List qualityItems = QualityUtils.initQualityData(currentMusic);
        final PopupWindow popupWindow = new PopupWindow(view,listenQualitySelectDialogWidth,listenQualitySelectDialogHeight);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.kwcar_dialog_whitecolor_noelevation_background));
        // Because the popup is focusable and outside-touchable and has a background set, a tap
        // outside it dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Centres the popup under the anchor. An anchor 200 px wide and a popup 400 px wide give
        // (200 - 400) / 2 = -100, which shifts the popup 100 px left.
        int xoff = (anchor.getWidth()-listenQualitySelectDialogWidth)/2;
        final QualityChoiceAdapterV2 qualityChoiceAdapterV2 = new QualityChoiceAdapterV2(context);
        qualityChoiceAdapterV2.setOnItemClickListener(new QualityItemClickListener(qualityItems, popupWindow, context));
        // The list counts as incomplete when an online song yields exactly one quality, a local
        // song yields none, or the best resource reports bitrate 0. In that case the qualities are
        // fetched first and the popup appears only from the callback's onSuccess; otherwise it is
        // bound and shown at once.
        if((!currentMusic.isLocal() && qualityItems.size() == 1) || (currentMusic.isLocal() && qualityItems.size() == 0) || (currentMusic!=null && currentMusic.findBestResource().bitrate==0)){
            MusicQualityUtils musicQualityUtils = new MusicQualityUtils();
            musicQualityUtils.fetchMusicQuality(currentMusic, new QualityCheckCallback(qualityItems, currentMusic, qualityChoiceAdapterV2, mRecyclerViewQuality, popupWindow, anchor, xoff));
        }else{
            qualityChoiceAdapterV2.setList(qualityItems);
            mRecyclerViewQuality.setAdapter(qualityChoiceAdapterV2);
            popupWindow.showAsDropDown(anchor,xoff,0);
        }
    }

    /**
     * 显示登录弹窗
     */
    public static Dialog showLoginDialog(Context context) {
        // The dialog is built on the main activity instance rather than on the context argument.
        Dialog dialog = new MobieLoginDialog(MainActivity.getInstance());
        dialog.show();

        return dialog;
    }

    /**
     * 选择列表弹窗
     */
    public static Dialog showSelectListDialog(Context context, List datas,
            SelectListDialog.OnSelectConfirmListener onSelectConfirmListener) {
        // The confirm button label is fixed here; callers supply only the data and the confirm
        // listener.
        Dialog dialog = new SelectListDialog(context, "确定", datas, onSelectConfirmListener);
        dialog.show();

        return dialog;
    }


    /**
     * 显示单按钮的对话框
     */
    public static Dialog showSimpleWhiteDialog(
            Context context, String title, String msg,
            String strSingleBtn, DialogInterface.OnClickListener onClickListener) {
        // Dismisses the previous shared dialog so only one one- or two-button dialog is open and
        // mDialog refers to the new one.
        cacleDialog();
        mDialog = new Dialog(context, R.style.kwcar_dialog_style);
        View dialogView = View.inflate(context, R.layout.kwcar_dailog_existing, null);
        final int width = getDimensionPixelSize(context,
                R.dimen.kwcar_dialog_body_width);
        final int height = getDimensionPixelSize(context,
                R.dimen.kwcar_dialog_height);
        final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, height);
        mDialog.setContentView(dialogView, mParams);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(title);
        TextView tv = dialogView.findViewById(R.id.dialog_msg);
        tv.setText(msg);
        // A scrolling movement method lets a message longer than the fixed dialog height scroll
        // inside its TextView.
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This listener reads DialogUtils.mDialog when clicked and reports BUTTON_POSITIVE. With a
        // null callback it just dismisses that dialog.
        SingleButtonClickListener singleButtonOnClickListener = new SingleButtonClickListener(onClickListener);
        TextView tvSingle = dialogView.findViewById(R.id.dialog_btn1_exisiting);
        // A layout without this button id is tolerated, and the dialog is then shown with no
        // clickable button.
        if (tvSingle != null) {
            tvSingle.setText(strSingleBtn);
            tvSingle.setOnClickListener(singleButtonOnClickListener);
        }
        mDialog.show();
        return mDialog;
    }

    /**
     * 显示带双按钮的对话框
     */
    public static Dialog showSimpleWhiteDialog(
            Context context, String title, String msg,
            String strPrimary, String strSecond, DialogInterface.OnClickListener onClickListener) {
        // Replaces the shared dialog the same way the single-button overload does.
        cacleDialog();
        mDialog = new Dialog(context, R.style.kwcar_dialog_style);
        View dialogView = View.inflate(context, R.layout.kwcar_dailog_existing_with_two_btn, null);
        final int width = getDimensionPixelSize(context, R.dimen.kwcar_dialog_body_width);
        final int height = getDimensionPixelSize(context, R.dimen.kwcar_dialog_height);
        final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, height);
        mDialog.setContentView(dialogView, mParams);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(title);
        TextView tv = dialogView.findViewById(R.id.dialog_msg);
        tv.setText(msg);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // One listener serves both buttons and maps their ids to BUTTON_POSITIVE and
        // BUTTON_NEGATIVE. When a callback is given, that callback has to dismiss the dialog
        // itself.
        MultiButtonClickListener multiButtonOnClickListener = new MultiButtonClickListener(onClickListener);
        TextView tvPrimary = dialogView.findViewById(R.id.dialog_btn1_exisiting);
        if (tvPrimary != null) {
            tvPrimary.setText(strPrimary);
            tvPrimary.setOnClickListener(multiButtonOnClickListener);

        }
        TextView tvSecond = dialogView.findViewById(R.id.dialog_btn2_exisiting);
        if (tvSecond != null) {
            tvSecond.setText(strSecond);
            tvSecond.setOnClickListener(multiButtonOnClickListener);
        }
        mDialog.show();
        return mDialog;
    }


    /**
     * 显示带3按钮的对话框
     */
    public static Dialog showSimpleWhiteDialog(Context context, String title, String msg,
            String strPrimary, String strSecond, String strThree, DialogInterface.OnClickListener onClickListener) {
        // This overload neither uses nor clears mDialog, so it can open on top of a shared dialog
        // and is not replaced by the next one.
        View view = null;
        Dialog dialog = new Dialog(context, R.style.kwcar_dialog_style);

        View dialogView = View.inflate(context, R.layout.kwcar_dialog_bottom_btns_whitecolor, null);
        ViewGroup dialogBtnsContainer = dialogView.findViewById(R.id.dialog_btns_container);
        final int width = getDimensionPixelSize(context, R.dimen.kwcar_dialog_body_width);
        final int height = getDimensionPixelSize(context, R.dimen.kwcar_dialog_height);
        final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, height);
        dialog.setContentView(dialogView, mParams);

        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        titleView.setText(title);

        TextView msgView = dialogView.findViewById(R.id.dialog_msg);
        msgView .setText(msg);

        // Counts the non-empty labels to pick the button-row layout. For example, primary and
        // second set with third null gives count 2 and the two-button row.
        int count = 0;
        if(!TextUtils.isEmpty(strPrimary)) {
            count++;
        }
        if(!TextUtils.isEmpty(strSecond)) {
            count++;
        }
        if(!TextUtils.isEmpty(strThree)) {
            count++;
        }
        switch(count) {
            case 1:
                view = View.inflate(context, R.layout.kwcar_dialog_onebtn, null);
                break;
            case 2:
                view = View.inflate(context, R.layout.kwcar_dialog_twobtns, null);
                break;
            case 3:
                view = View.inflate(context, R.layout.kwcar_dialog_threbtns, null);
                break;
            // With no labels the row stays null and the container is hidden below, leaving a
            // dialog with no buttons.
            default:
                break;
        }
        // Passes this local dialog to the callback; a null callback leaves the buttons with no
        // effect.
        DialogButtonClickListener multiButtonOnClickListener = new DialogButtonClickListener(onClickListener, dialog);
        if(view != null) {
            TextView tvPrimary = view.findViewById(R.id.dialog_btn1_exisiting);
            if (tvPrimary != null) {
                tvPrimary.setText(strPrimary);
                tvPrimary.setOnClickListener(multiButtonOnClickListener);
            }
            TextView tvSecond = view.findViewById(R.id.dialog_btn2_exisiting);
            if (tvSecond != null) {
                tvSecond.setText(strSecond);
                tvSecond.setOnClickListener(multiButtonOnClickListener);
            }
            TextView tvThree = view.findViewById(R.id.dialog_btn3_exisiting);
            if (tvThree != null) {
                tvThree.setText(strThree);
                tvThree.setOnClickListener(multiButtonOnClickListener);
            }
            // The chosen row is added into the container, and any button id the row lacks is
            // skipped above.
            dialogBtnsContainer.setVisibility(View.VISIBLE);
            dialogBtnsContainer.addView(view);
        } else {
            dialogBtnsContainer.setVisibility(View.GONE);

        }
        // Shown at once and returned, so closing it is left to the caller or the callback.
        dialog.show();
        return dialog;
    }


    public static Dialog showTencentAdPropagationDialog(String url) {
        // 首先判断url是否为空，不为空则直接打开.
        if(!TextUtils.isEmpty(url)) {
            TencentAdPropagationDialog dialog = new TencentAdPropagationDialog(MainActivity.getInstance(), R.style.kwcar_dialog_style);
            dialog.loadUrl(url);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return dialog;
        }
        return null;
    }

    // 显示绑定账号提示
    public static void showToBindCountDialog() {
        // The prompt is shown on the main activity; a null or finishing activity skips it
        // entirely.
        Activity mainActivity = MainActivity.getInstance();
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        String msg = mainActivity.getResources().getString(
                R.string.vip_to_bind_count_msg);
        // Requires the user info manager to return a user info object. The nickname replaces only
        // the first XXXX, and an empty nickname leaves the message unchanged.
        String nickName = ModMgr.getUserInfoMgr().getUserInfo().getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            // 替换昵称
            msg = msg.replaceFirst("XXXX", nickName);
        }
        DialogUtils.showSimpleWhiteDialog(
                mainActivity,
                "",
                msg, "确认绑定", "否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every button dismisses first; only the positive button goes on to
                        // account binding, and the negative one just closes the dialog.
                        dialog.dismiss();
                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                MusicChargeUtils.toBindAccount();
                                break;
                        }
                    }
                });
    }

    // 显示账户绑定界面
    public static void showToLoginAndBindDialog() {
        Activity mainActivity = MainActivity.getInstance();
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }

        // Uses the single-button overload, whose only button always reports BUTTON_POSITIVE, so
        // check_yes_listener does not look at which.
        DialogUtils.showSimpleWhiteDialog(
                mainActivity,
                "",
                mainActivity.getResources().getString(
                        R.string.vip_to_bind_count_msg_noymous_login),
                "立即登录", new check_yes_listener(mainActivity));
    }

    // "请先绑定账号"对话框点击函数
    private static class check_yes_listener implements
            DialogInterface.OnClickListener {
        /**
         * Holds the main activity captured when the prompt was built, and passes it to the login
         * flow.
         */
        private Context mContext;

        public check_yes_listener(Context context) {
            mContext = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the prompt before starting login with a null second argument.
            dialog.dismiss();
            ModMgr.getUserInfoMgr().toLoginWithBack(mContext, null);
        }
    }

    /**
     * Returns true only when the prompt was shown, and false when there is no usable main
     * activity.
     */
    public static boolean showVipDownQualityDialog(Music music) {
        Activity mainActivity = MainActivity.getInstance();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            Resources res = mainActivity.getResources();
            String title = res.getString(R.string.vip_down_quality_title);
            String msg = res.getString(R.string.vip_down_quality_msg);
            // This argument count selects the single-button overload; the listener receives the
            // activity, the music-library download path tag and the song.
            DialogUtils.showSimpleWhiteDialog(mainActivity, "乐听提示", title, msg,
                    new DialogHolder.ShowVipPayDlgInterface(mainActivity, MusicBagLog.PathFrom.MUSICLIB_DOWNLOAD, music));
            return true;
        }
        return false;
    }

    public static void showVipExchangeFinishedDialog() {
        Activity mainActivity = MainActivity.getInstance();
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }

        DialogUtils.showSimpleWhiteDialog(
                mainActivity,
                "",
                mainActivity.getResources().getString(
                        R.string.vip_exchange_end), "确定",
                new ExchangeFinishedClickListener());
    }

    /**
     * Used by the exchange-finished notice. Closing it while logged out leads straight into
     * showToLoginAndBindDialog, which replaces mDialog with the login prompt.
     */
    private static class ExchangeFinishedClickListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // 未登录时提示登录并绑定账户
            if (!UserInfoHelper.isLoggedIn()) {
                DialogUtils.showToLoginAndBindDialog();
            }
        }
    }

    public static void showVipPayFinishedDialog() {
        Activity mainActivity = MainActivity.getInstance();
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }
        DialogUtils.showSimpleWhiteDialog(
                mainActivity,
                "",
                mainActivity.getResources().getString(R.string.vip_pay_end),
                "确定", new PayFinishedClickListener());
    }

    /**
     * Gives the pay-finished notice the same follow-up as ExchangeFinishedClickListener: a
     * login-and-bind prompt when no user is logged in.
     */
    private static class PayFinishedClickListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // 未登录时提示登录并绑定账户
            if (!UserInfoHelper.isLoggedIn()) {
                DialogUtils.showToLoginAndBindDialog();
            }
        }
    }

}
