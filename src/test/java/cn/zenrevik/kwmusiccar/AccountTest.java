/*
 * Drives the account flows through the app's UI, started by PageTestBase, against a server whose
 * logs record each SMS code sent. Covered are SMS login from Mine kept across a process end and
 * then logout, refusals for a bad phone number and a wrong code, account login with a wrong then a
 * right password, the member-centre pay page and its pay_finished callback, and a VIP-only song
 * next to a free one. Each test first clears the saved login name and sid and restarts the
 * user-info manager.
 */
package cn.zenrevik.kwmusiccar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.mod.vipnew.StandIns;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.ui.dialog.MobieLoginDialog;
import cn.zenrevik.ui.fragment.KwFragmentController;
import cn.zenrevik.ui.web.KwJavaScriptInterface;
import cn.zenrevik.ui.web.WebPayFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login by SMS code or account from Mine, logout, the member-centre pay page and a VIP-only song, from the start. */
public class AccountTest extends PageTestBase {
    private static final String PHONE = "13800138000";

    /** No saved login, as on a first start. */
    @Before
    public void coldStart() throws Exception {
        ConfMgr.setStringValue("", "login_username", "", false);
        ConfMgr.setStringValue("", "login_sid", "", false);
        // Restarted after both values are cleared, so the manager starts with no saved login.
        StandIns.restartUserInfoMgr();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts. A dismissed latest dialog gives null, so the
        // callers' casts and asserts see null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The Mine tab's texts (a tap right after the start can fall in the tabs' guard against double taps). */
    private List<String> mine() throws Exception {
        // Taps at most three times and stops as soon as the top fragment's tag is Mine.
        for (int i = 0; i < 3 && !"Mine".equals(KwFragmentController.getInstance().getTopTag()); i++) {
            tap("tv_mine");
        }
        return shownTexts();
    }

    /** From the start, Mine → 登录: the login dialog. */
    private MobieLoginDialog openLogin() throws Exception {
        start();
        mine();
        tap("登录");
        return (MobieLoginDialog) dialog();
    }

    /** Mine → 登录, the phone number typed and a code asked for; gives the code the sign-in stand-in sent. */
    private String askCode(MobieLoginDialog login) throws Exception {
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        tap("获取验证码");
        String code = null;
        // Up to 50 rounds, each pumping 100 ms, looking for a log line "sms <phone><tab><code>".
        // The code is the text after the tab, and the last matching line wins.
        for (int t = 0; t < 50 && code == null; t++) {
            host.pump(100);
            for (String kept : server().logs()) {
                code = kept.startsWith("sms " + PHONE + "\t") ? kept.substring(kept.indexOf('\t') + 1) : code;
            }
        }
        return code;
    }

    /** The code typed, the agreement ticked and 登录 pressed (the code's progress dialog stays behind). */
    private void logIn(MobieLoginDialog login, String code) throws Exception {
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.cb_accept).performClick();
        login.findViewById(R.id.btn_sms_login).performClick();
        // 1500 ms of pumping lets the login request finish and its result reach the dialog.
        host.pump(1500);
    }

    @Test
    public void smsLoginShowsTheUserInMineAcrossARestartAndLogoutClearsIt() throws Exception {
        start();
        assertTrue(mine().contains("登录"));
        tap("登录");
        MobieLoginDialog login = (MobieLoginDialog) dialog();
        String code = askCode(login);
        // While the resend countdown runs, the code button shows the remaining seconds followed by
        // 秒后重发.
        assertTrue(((TextView) login.findViewById(R.id.tv_get_code)).getText().toString().matches("\\d+秒后重发"));
        logIn(login, code);
        assertFalse(login.isShowing());
        // The logged-in phone number shows with its middle four digits masked.
        assertTrue(mine().contains("138****8000"));

        // The process is ended and the user-info manager restarted to act as a new launch, so the
        // user shown after start must come from what was stored.
        endProcess();
        StandIns.restartUserInfoMgr();
        start();
        assertTrue(mine().contains("138****8000"));

        // Tapping the masked number and then 确定 logs out, and Mine offers 登录 again.
        tap("138****8000");
        tap("确定");
        assertTrue(mine().contains("登录"));
    }

    @Test
    public void aBadPhoneOrAWrongCodeShowsTheFailureAndKeepsTheDialog() throws Exception {
        MobieLoginDialog login = openLogin();
        ((EditText) login.findViewById(R.id.et_phone)).setText("12345");
        tap("获取验证码");
        assertEquals("请输入符合规范的中国大陆手机号码", ShadowToast.getTextOfLatestToast());
        String code = askCode(login);
        // Any code other than the one sent: 654321 if the sent code is 123456, otherwise 123456.
        logIn(login, code.equals("123456") ? "654321" : "123456");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        // The dialog stays open after a failure, so it is dismissed by hand before checking Mine.
        login.dismiss();
        assertTrue(mine().contains("登录"));
    }

    /** 账号登录 with the catalogue's account; a wrong password is refused first. */
    @Test
    public void accountLoginRefusesAWrongPasswordAndShowsTheUserInMine() throws Exception {
        MobieLoginDialog login = openLogin();
        tap("账号登录");
        ((EditText) login.findViewById(R.id.et_login_name)).setText("driver");
        ((EditText) login.findViewById(R.id.et_login_psw)).setText("wrong");
        tap("cb_accept_login");
        tap("btn_account_login");
        host.pump(1500);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // A refused password keeps the dialog open, so the right password can be typed into the
        // same fields.
        assertTrue(login.isShowing());

        ((EditText) login.findViewById(R.id.et_login_psw)).setText("road2024");
        tap("btn_account_login");
        host.pump(1500);
        assertFalse(login.isShowing());
        assertTrue(mine().contains("路上的司机"));
    }

    @Test
    public void memberCentreOpensThePayPageWhosePayFinishedAsksToLogInAndBind() throws Exception {
        start();
        mine();
        tap("会员中心");
        assertTrue(KwFragmentController.getInstance().getTopFragment() instanceof WebPayFragment);
        WebView web = KwFragmentController.getInstance().getTopFragment().getView().findViewById(R.id.web_content);
        // The page's WebView must have loaded the pay page's URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("Car_Pay/index.html"));

        ((KwJavaScriptInterface) shadowOf(web).getJavascriptInterface("KuwoInterface")).jsCallNative("{\"action\":\"pay_finished\"}");
        host.pump(500);
        // The success text is looked up in the dialog's own window.
        assertTrue(shownTexts(dialog().getWindow().getDecorView()).contains("会员开通成功"));
        tap("确定");
        // After 确定, 立即登录 must open the login dialog.
        tap("立即登录");
        assertTrue(dialog() instanceof MobieLoginDialog);
    }

    @Test
    public void aVipOnlySongMeetsThePayPromptWhileAFreeSongPlays() throws Exception {
        start();
        tap("雨季");
        tap("雨夜专享");
        host.pump(1500);
        // The VIP-only song brings up the pay prompt, and playback must not reach PLAYING.
        assertTrue(shownTexts(dialog().getWindow().getDecorView()).contains("该歌曲为会员专享，开通会员后即可播放"));
        assertNotEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
        dialog().dismiss();

        // With the prompt dismissed, the free song in the same list plays.
        tap("伞下");
        host.pump(1500);
        assertEquals("伞下", nowPlaying());
        assertEquals(PlayProxy.Status.PLAYING, ModMgr.getPlayControl().getStatus());
    }

    private static String nowPlaying() {
        // Gives null when no song is loaded, instead of throwing.
        return ModMgr.getPlayControl().getNowPlayingMusic() == null ? null : ModMgr.getPlayControl().getNowPlayingMusic().name;
    }
}
