/*
 * Drives SMS login through UserInfoHelper against the StandIns local server and checks the user
 * manager's live state, what it saves and what a restarted manager restores. Each test builds a
 * fresh StandIns, which points HttpSession at its server, and drops ModMgr's manager so the next
 * one starts from the saved login; stop clears the server property. The login reply arrives
 * asynchronously, so the tests wait with StandIns.waitFor, which also idles the main looper,
 * before asserting.
 */
package cn.zenrevik.mod.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfMgr;
import cn.zenrevik.core.messagemgr.MessageID;
import cn.zenrevik.core.messagemgr.MessageManager;
import cn.zenrevik.core.modulemgr.ModMgr;
import cn.zenrevik.core.observers.ext.UserInfoMgrObserver;
import cn.zenrevik.mod.vipnew.StandIns;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoMgrImplTest {
    private StandIns services;

    @Before
    public void start() throws Exception {
        services = new StandIns();
        StandIns.restartUserInfoMgr();
    }

    @After
    public void stop() {
        services.stop();
    }

    /** As LoginPresenter.regist: phone, SMS code and the tm the code request answered. */
    private static void smsLogin() {
        UserInfoHelper.saveUserInfo("13800000000", "12345", "1700000000");
    }

    @Test
    public void smsLoginSurvivesRestartAndLogoutClearsIt() throws Exception {
        // Any request whose URI contains /melodia/login_sms gets this status 200 body, which
        // carries the uid, sid and nickname checked below.
        services.answer("/melodia/login_sms", "{\"status\":\"200\",\"uid\":\"77\",\"sid\":\"s77\",\"nickname\":\"小明\"}");
        smsLogin();
        StandIns.waitFor(() -> ModMgr.getUserInfoMgr().getLoginStatus() == UserInfo.LOGIN_STATUS_LOGGED_IN);
        assertTrue(services.saw("/ar.i.melodia.example/US_NEW/melodia/login_sms?f=ar&q="));
        assertEquals(77, ModMgr.getUserInfoMgr().getUserInfo().getUid());

        // The restarted manager has only the saved login to go on, so it reports auto-logged-in
        // instead of logged-in, with the saved sid and nickname.
        IUserInfoMgr restarted = StandIns.restartUserInfoMgr();
        assertEquals(UserInfo.LOGIN_STATUS_AUTO_LOGGED_IN, restarted.getLoginStatus());
        assertEquals("s77", restarted.getSessionId());
        assertEquals("小明", restarted.getUserInfo().getNickName());

        UserInfoHelper.logout();
        assertEquals(UserInfo.LOGIN_STATUS_LOGGED_OUT, ModMgr.getUserInfoMgr().getLoginStatus());
        // Even a manager created after logout starts logged out, so logout cleared the saved login
        // as well as the live state.
        assertEquals(UserInfo.LOGIN_STATUS_LOGGED_OUT, StandIns.restartUserInfoMgr().getLoginStatus());
    }

    @Test
    public void refusedLoginKeepsTheUserLoggedOutAndTellsWhy() throws Exception {
        // Status 403 with a msg: the observer must get success false together with that message.
        services.answer("/melodia/login_sms", "{\"status\":\"403\",\"msg\":\"验证码错误\"}");
        final List<String> logins = new ArrayList<>();
        UserInfoMgrObserver observer = new UserInfoMgrObserver() {
            @Override
            public void IUserInfoMgrObserver_OnLogin(boolean success, String msg, String uid) {
                logins.add(success + ":" + msg);
            }
        };
        MessageManager.getInstance().register(MessageID.OBSERVER_USERINFO, observer);
        try {
            smsLogin();
            StandIns.waitFor(() -> !logins.isEmpty());
        } finally {
            // The observer is removed in finally, so a failure or timeout does not leave it
            // registered.
            MessageManager.getInstance().unregister(MessageID.OBSERVER_USERINFO, observer);
        }
        assertEquals("[false:验证码错误]", logins.toString());
        assertEquals(UserInfo.LOGIN_STATUS_LOGGED_OUT, ModMgr.getUserInfoMgr().getLoginStatus());
        // login_sid stays empty in ConfMgr, so a refused login saves no session.
        assertEquals("", ConfMgr.getStringValue("", "login_sid", ""));
    }
}
