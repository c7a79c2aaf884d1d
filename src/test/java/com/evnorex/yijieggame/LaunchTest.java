/*
 * Follows the launch path a device takes: the manifest's application, the splash, the agreement
 * dialog, then the game. Each test builds the splash and idles the main looper so its posted work
 * runs. The answer stored in SharedPreferences then decides whether the dialog appears or
 * MyActivity starts at once. The started Intent is fed back to Robolectric to build MyActivity.
 */
package com.evnorex.yijieggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import channel.MyApplicationQuick;
import channel.QuickSplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android does: MyApplicationQuick, the launcher QuickSplashActivity and its
 * user agreement, then MyActivity and the login. Run with -Drobolectric.logging=stdout to see the log.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * setup alone can leave work posted to the main looper; idling runs it before the test looks
     * for a dialog or the next activity.
     */
    private static QuickSplashActivity launch() {
        QuickSplashActivity splash = Robolectric.buildActivity(QuickSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * The preferences file and its key share the name userAgreementResult; a stored true means the
     * user has agreed.
     */
    private static SharedPreferences agreement() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
    }

    @Test
    public void agreeingStartsTheGameWhichLogsIn() throws Exception {
        // Robolectric builds the application class that the manifest declares, so this checks the
        // declaration.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplicationQuick);
        QuickSplashActivity splash = launch();

        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreement.isShowing());
        System.out.println("agreement shown: " + ((TextView) agreement.findViewById(R.id.tv_1)).getText());
        // Agreeing stores true, dismisses the dialog, finishes the splash and starts MyActivity,
        // all checked before the game is built.
        agreement.findViewById(R.id.tv_agree).performClick();
        assertTrue(agreement().getBoolean("userAgreementResult", false));
        assertFalse(agreement.isShowing());
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        MyActivity game = Robolectric.buildActivity(MyActivity.class, next).setup().get();
        // MyActivity.Instance is set by setup, which is how AdManager reaches the game.
        assertSame(game, MyActivity.Instance);
        System.out.println("MyActivity started");

        // The login result is already logged when doSdkLogin returns, since it is read without
        // idling; SDKManagerTest pins the values, so only their presence is checked here.
        assertEquals("ok", game.doSdkLogin());
        for (String message : GameLog.messages()) {
            System.out.println("game told: " + message);
        }
        JSONObject login = new JSONObject(GameLog.arg("sdkLoginResult"));
        assertEquals("", login.getString("error"));
        assertEquals(0, login.getInt("loginType"));
        assertEquals("def", login.getString("channel"));
        assertEquals("0", login.getString("channelCode"));
        assertFalse(login.getString("uid").isEmpty());
        assertFalse(login.getString("token").isEmpty());
    }

    @Test
    public void storedAgreementSkipsTheDialogButTheGameCanShowItAgain() {
        // commit writes at once, so the splash reads true when it starts.
        agreement().edit().putBoolean("userAgreementResult", true).commit();
        QuickSplashActivity splash = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());

        MyActivity game = Robolectric.buildActivity(MyActivity.class, next).setup().get();
        // The game can show the dialog again even though the stored answer is already true.
        game.alertUserAgreement();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void agreementLinksOpenTheirPagesInADialog() {
        launch();
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        TextView text = agreement.findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        // There are exactly two clickable spans, each covering just its bracketed title: the
        // privacy one opens urlPrivate and the other urlTerminal.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] names = {"《隐私政策》", "《用户协议》"};
        String[] urls = {BuildConfig.urlPrivate, BuildConfig.urlTerminal};
        for (int i = 0; i < links.length; i++) {
            assertEquals(names[i], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            // Clicking a span shows a new dialog whose view is a WebView that has loaded that
            // link's URL.
            links[i].onClick(text);
            AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
            WebView webView = (WebView) shadowOf(page).getView();
            assertEquals(urls[i], shadowOf(webView).getLastLoadedUrl());
            // The positive button closes only the page once the looper idles; the agreement stays
            // open beneath it.
            page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.isShowing());
        }
        assertTrue(agreement.isShowing());
    }
}
