/*
 * Each test either calls a MyActivity or SDKManager entry point or fires a registered QuickSDK
 * notifier by hand. It then reads the outcome from GameLog.arg, the latest toast, or the state
 * left on SDKManager and User. Setup has already registered the notifiers, and the SDK objects are
 * static singletons shared by every test.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evnorex.yijieggame.GameLog;
import com.evnorex.yijieggame.MyActivity;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, switch account, logout, pay and role, from MyActivity through SDKManager to the channel SDK
 * and back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    private MyActivity game;

    /** Records the cash tracking that a paid order reaches. */
    public static class TrackingActivity extends MyActivity {
        /**
         * Last amount handed to payCashTrack; it stays 0.0 until a paid order arrives.
         */
        double trackedAmount;

        @Override
        public String payCashTrack(double amount, int acctId, int amt) {
            trackedAmount = amount;
            return super.payCashTrack(amount, acctId, amt);
        }
    }

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(TrackingActivity.class).setup().get();
    }

    @Test
    public void loginTellsTheGameAndReportsTheRole() throws Exception {
        // Clears any role another test left in the shared User, so the checks below prove that
        // login itself reports the role, with flag true.
        User.getInstance().setGameRoleInfo(game, null, false);
        game.doSdkLogin();
        JSONObject login = new JSONObject(GameLog.arg("sdkLoginResult"));
        assertEquals("local-player", login.getString("uid"));
        assertFalse(login.getString("token").isEmpty());
        assertEquals("def", login.getString("channel"));
        assertEquals("", login.getString("error"));
        assertEquals(0, login.getInt("loginType"));
        assertEquals("0", login.getString("channelCode"));
        // The very object SDKManager holds is handed to User, not a copy.
        assertSame(SDKManager.getInstance().roleInfo, User.getInstance().getGameRoleInfo());
        assertTrue(User.getInstance().getRoleFlag());

        // Each later answer overwrites sdkLoginResult: cancel sends a fixed error text, and
        // failure sends only the code -3, dropping the message network.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals("{\"error\":\"取消登陆\"}", GameLog.arg("sdkLoginResult"));
        QuickSDK.getInstance().getLoginNotifier().onFailed("-3", "network");
        assertEquals("{\"error\":\"-3\"}", GameLog.arg("sdkLoginResult"));
    }

    @Test
    public void switchedAccountLogsInAgainAndFailuresToast() throws Exception {
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null);
        assertNull(GameLog.arg("sdkLoginResult"));
        // A switch with a user logs in as that user, with its uid and token and loginType 1,
        // against 0 for a first login.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "second", "t2"));
        JSONObject login = new JSONObject(GameLog.arg("sdkLoginResult"));
        assertEquals("u2", login.getString("uid"));
        assertEquals("t2", login.getString("token"));
        assertEquals(1, login.getInt("loginType"));

        // Switch failure and cancel only toast; the failure text ends with the code 9, while the
        // message denied is dropped.
        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("9", "denied");
        assertEquals("注销:切换账号失败9", ShadowToast.getTextOfLatestToast());
        QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        assertEquals("注销:取消切换账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutTellsTheGameAndFailureToasts() throws Exception {
        // Logout success reaches the game as onSdkLoginOut with arg loginOut; a failed logout only
        // toasts.
        SDKManager.getInstance().loginOut(game);
        assertEquals("loginOut", GameLog.arg("onSdkLoginOut"));
        QuickSDK.getInstance().getLogoutNotifier().onFailed("1", "busy");
        assertEquals("注销:注销失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payBuildsTheOrderAndTellsTheGameEachAnswer() throws Exception {
        // doSdkPay returns ok although the order fails: price 6 becomes amount 6.0, and orderId o1
        // travels as the extras params.
        assertEquals("ok", game.doSdkPay("{\"price\":\"6\",\"orderId\":\"o1\",\"productId\":\"p1\"}"));
        assertEquals(6.0, SDKManager.getInstance().orderInfo.getAmount(), 0);
        assertEquals("礼包", SDKManager.getInstance().orderInfo.getGoodsName());
        assertEquals("o1", SDKManager.getInstance().orderInfo.getExtrasParams());
        // Payment answers every order as unpaid before pay returns, so result 2 with a failure
        // message is already logged.
        JSONObject unpaid = new JSONObject(GameLog.arg("onPaySdkRespon"));
        assertEquals(2, unpaid.getInt("result"));
        assertTrue(unpaid.getString("retMsg").startsWith("支付失败:"));

        // Success gives result 0 and passes 6.0 to payCashTrack, while cancel gives 1; each answer
        // overwrites onPaySdkRespon, so arg reads only the latest.
        QuickSDK.getInstance().getPayNotifier().onSuccess("sdk-1", "o1", "o1");
        assertEquals(0, new JSONObject(GameLog.arg("onPaySdkRespon")).getInt("result"));
        assertEquals(6.0, ((TrackingActivity) game).trackedAmount, 0);
        QuickSDK.getInstance().getPayNotifier().onCancel("o1");
        assertEquals(1, new JSONObject(GameLog.arg("onPaySdkRespon")).getInt("result"));
    }

    @Test
    public void payWithAMissingFieldOrABadPricePaysNothing() throws Exception {
        // A missing productId or a price that is not a number returns error before any order is
        // paid, so the game gets no pay answer.
        assertEquals("error", game.doSdkPay("{\"price\":\"6\",\"orderId\":\"o2\"}"));
        assertEquals("error", game.doSdkPay("{\"price\":\"six\",\"orderId\":\"o3\",\"productId\":\"p1\"}"));
        assertNull(GameLog.arg("onPaySdkRespon"));
    }

    @Test
    public void roleIsReportedOnlyWhenComplete() throws Exception {
        String role = "{\"roleId\":\"r9\",\"serverId\":\"s9\",\"roleName\":\"hero\",\"vipLevel\":\"Vip1\","
                + "\"roleLevel\":\"30\",\"serverName\":\"north\"}";
        assertEquals("ok", game.updateRoleInfo(role));
        assertEquals("r9", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertEquals("north", User.getInstance().getGameRoleInfo().getServerName());
        assertFalse(User.getInstance().getRoleFlag());

        // After setUserInfo the flag sent becomes true, a role holding only roleId still returns
        // ok, and malformed JSON returns error.
        SDKManager.getInstance().setUserInfo();
        assertEquals("ok", game.updateRoleInfo("{\"roleId\":\"r10\"}"));
        assertTrue(User.getInstance().getRoleFlag());
        assertEquals("error", game.updateRoleInfo("{roleId"));
    }
}
