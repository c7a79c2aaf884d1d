/*
 * Checks MyActivity on its own: the screen it builds, the values it hands the game from
 * BuildConfig, the lifecycle calls it forwards to the SDK, and the messages it sends the game.
 * Each test builds a fresh activity and keeps its controller to walk the lifecycle. SDK calls are
 * read from the QuickSDK log tag, and game messages through GameLog.
 */
package com.evnorex.yijieggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    /**
     * Kept so a test can drive this same activity past resume.
     */
    private ActivityController<MyActivity> controller;
    private MyActivity game;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        game = controller.get();
    }

    private static List<String> sdkCalls() {
        return GameLog.logged("QuickSDK");
    }

    @Test
    public void startShowsTheUnityPlayerFullScreenWithTheSdkInitialised() {
        assertSame(game, MyActivity.Instance);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // SDK init ran during create with exactly this product code string.
        assertTrue(sdkCalls().contains("init YOUR_QUICKSDK_PRODUCT_CODE"));
        // Only the hide-navigation and fullscreen bits are compared, so other UI flags may be set
        // too.
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));
    }

    @Test
    public void nativeConfigAndDeviceInfoComeFromTheBuild() throws Exception {
        JSONObject config = new JSONObject(game.GetNativeConfig());
        assertEquals(BuildConfig.urlGate, config.getString("urlGate"));
        assertEquals(BuildConfig.urlCDN, config.getString("urlCDN"));
        assertTrue(config.getBoolean("isUpdateVersion"));
        JSONObject device = new JSONObject(game.getDeviceInfo());
        // Version code and channel come from the build; the channel is the product flavor, which
        // getChannelName also returns.
        assertEquals(BuildConfig.VERSION_CODE, device.getInt("versionCode"));
        assertEquals(BuildConfig.FLAVOR, device.getString("appChannel"));
        assertEquals(BuildConfig.FLAVOR, game.getChannelName());
        assertEquals("ok", game.logSdkInfo("info"));

        // Answers ok call.. and sends the game an OnSdkCallTest message with a fixed address.
        assertEquals("ok call..", game.u3dCallAndroid("hi"));
        assertTrue(GameLog.messages().contains("GlobalGenerator.OnSdkCallTest http://www.sample.example"));
        // One event is logged under eventTrack with # turned into -, so login#ok appears as
        // login-ok.
        assertEquals("ok", game.doEventTrack("login#ok"));
        assertEquals("[login-ok]", GameLog.logged("eventTrack").toString());
    }

    @Test
    public void rewardedVideoCountsAsWatched() throws Exception {
        // The looper is idled because the answer can be posted to the UI thread, as AdManager
        // does; 0 is the finish answer.
        assertEquals("ok", game.adVideoPlay("v1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", GameLog.arg("adVideoPlayResult"));
    }

    @Test
    public void backAsksBeforeExitingAndCancelStays() {
        // Back opens an exit confirm dialog; its negative button closes it without finishing or
        // calling the SDK's exit.
        game.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(exit).getTitle().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(sdkCalls().contains("exit"));
    }

    @Test
    public void restartFinishesAndStartsTheSameIntent() {
        // filterEquals compares action, data, type, component and categories, but not extras.
        game.Restart();
        assertTrue(game.isFinishing());
        assertTrue(game.getIntent().filterEquals(shadowOf(game).getNextStartedActivity()));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Runs a second pass from stop through restart and a new intent, then a result for request
        // 7 with code 0, then destroy.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        game.onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        List<String> calls = sdkCalls();
        for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult 7 0", "onDestroy"}) {
            // The call name is the failure message, so a failed run names the missing call.
            assertTrue(call, calls.contains(call));
        }
    }

    @Test
    public void messagesReachTheGame() throws Exception {
        // Plain messages reach the game as GlobalGenerator.OnTest p, that is, object.method
        // followed by the argument.
        game.callU3DFunc("OnTest", "p");
        assertTrue(GameLog.messages().contains("GlobalGenerator.OnTest p"));
        game.sdkLoginFinishNoSdk();
        JSONObject login = new JSONObject(GameLog.arg("sdkLoginResult"));
        assertTrue(login.getBoolean("isNoSdkLogin"));
        assertEquals(BuildConfig.FLAVOR, login.getString("channel"));
        // Logout sends an empty arg, pay success sends 0, and a video error sends its own message
        // as the result.
        game.doSdkLogout();
        assertEquals("", GameLog.arg("onSdkLogout"));
        game.sdkPaySuccess();
        assertEquals("0", GameLog.arg("sdkPayResult"));
        game.videoPlayError("no fill");
        assertEquals("no fill", GameLog.arg("adVideoPlayResult"));
        game.setOpenId("open-1");
        assertEquals("open-1", game.resultLogin.getString("openId"));
    }
}
