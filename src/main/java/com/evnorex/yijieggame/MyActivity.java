/*
 * Hosts the Unity game screen and links it to the channel SDK and the ad manager. Its public
 * String-returning methods act as entry points for login, payment, role updates, ads and config
 * queries, and they forward the work to SDKManager or AdManager. Results go back through the void
 * callbacks, which wrap a function name and an argument into JSON and send it to the
 * GlobalGenerator object's OnSdkCallJson. Most lifecycle callbacks run the superclass first and
 * then SDKManager. A static user-agreement dialog saves acceptance in SharedPreferences and opens
 * the policy pages in a WebView.
 */
package com.evnorex.yijieggame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import channel.AdManager;
import channel.SDKManager;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import javax.security.auth.callback.Callback;

import org.json.JSONObject;

public class MyActivity extends UnityPlayerActivity {
    /**
     * Holds the most recently created activity. It is set at the very start of onCreate and is
     * never cleared in this class, not even in onDestroy.
     */
    public static MyActivity Instance;
    private static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * The activity last passed to startDialog. showWebViewDialog and the dialog's button handlers
     * build on it, so startDialog must run before any of them.
     */
    static Activity activityDialog;
    /**
     * Only setOpenId writes to this object, storing the key "openId".
     */
    public JSONObject resultLogin = new JSONObject();
    public String LoginType = "1";
    static AlertDialog dialogAgree;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    private MyCallbackListener callbackListenerRequestMissions;


    @Override
    protected void onCreate(Bundle bundle) {
        Log.i("Start", "onCreate0");
        // Assigned before super.onCreate so that ToastUtil.init below and anything reaching the
        // static during setup already see this activity.
        Instance = this;
        super.onCreate(bundle);
        // Runs after super.onCreate, so the SDK starts on an activity whose base setup is done. It
        // runs before doSdkInit and doADInit.
        SDKManager.getInstance().onCreate(bundle);
        Log.i("Start", "onCreate1");
        ToastUtil.init(Instance);
        Log.i("Start", "onCreate2");
        doSdkInit();
        Log.i("Start", "onCreate3");
        doADInit();
        Log.i("Start", "onCreate4");
        // 全屏幕代码
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // The hide flags are ORed onto the decor view's current flags, so any flags already set
        // there are kept.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);

    }

    /**
     * 清除系统 UI 标志；fullScreen 为 true 时，在系统栏重新显示时再次清除
     * @param window
     * @param fullScreen
     */
    public static void setFullScreenWithSystemUi(final Window window, boolean fullScreen) {
        // Clearing every system UI flag shows the bars again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Only the outer call registers the listener. The recursive call passes false, so each
        // return of the bars clears the flags again without adding another listener.
        if (fullScreen) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        setFullScreenWithSystemUi(window, false);
                    }
                }
            });
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    //广告初始化
    public void doADInit() {
        Log.v("adInit", BuildConfig.FLAVOR);
        // Passes this activity to AdManager. Ad playback started later by adVideoPlay depends on
        // this setup.
        AdManager.getInstance().init(this);
    }

    //渠道初始化
    public String doSdkInit() {
        Log.v("doSdkInit", BuildConfig.FLAVOR);
        //友盟初始化
        initYouMen();
        SDKManager.getInstance().init(this);
        Log.v("doSdkInit", BuildConfig.FLAVOR + " ok...");
        // The fixed "ok" is returned whatever SDKManager.init does. Failures are not reported
        // through this value.
        return "ok";
    }

    public void initYouMen() {
    }

    public String logSdkInfo(String str) {
        Log.v("logInfo", str);
        return "ok";
    }

    /**
     * Gathers the BuildConfig switches and URLs into one JSON string, for example
     * {"isUpdateVersion":true,"isLoginNoSdk":false,...,"publish":"RELEASE","bundleName":""}. If
     * building it throws, the method returns an empty string instead.
     */
    public String GetNativeConfig() {
        try {
            Log.v("GetNativeConfig", BuildConfig.FLAVOR);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isUpdateVersion", BuildConfig.isUpdateVersion);
            jsonObject.put("isLoginNoSdk", BuildConfig.isLoginNoSdk);
            jsonObject.put("isCheatPay", BuildConfig.isCheatPay);
            jsonObject.put("isCheatMoney", BuildConfig.isCheatMoney);
            jsonObject.put("isUseGateWay", BuildConfig.isUseGateWay);
            jsonObject.put("isCheat", BuildConfig.isCheat);
            jsonObject.put("urlGate", BuildConfig.urlGate);
            jsonObject.put("urlCDN", BuildConfig.urlCDN);
            jsonObject.put("publish", BuildConfig.publish);
            jsonObject.put("bundleName", BuildConfig.bundleName);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void eventTrack(String ev, String param) {
        Log.v("eventTrack", ev + "-" + param);
    }

    public String doEventTrack(String evStr) {
        // evStr must contain a '#'. "login#ok" is split into "login" and "ok", but a string with
        // no '#' makes ev[1] throw ArrayIndexOutOfBoundsException, which this method does not
        // catch.
        String[] ev = evStr.split("#");
        eventTrack(ev[0], ev[1]);
        return "ok";
    }

    public String doSdkLogin() {
        Log.v("doSdkLogin", BuildConfig.FLAVOR);
        SDKManager.getInstance().login(this);
        return "ok";
    }

    public String doSdkLoginOut() {
        // Unity receives {"fuc":"onSdkLoginOut","arg":"loginOut"}. The SDK itself is not called
        // here.
        callU3DFuncJson("onSdkLoginOut", "loginOut");
        return "ok";
    }

    /**
     * Ignores its arguments and returns "ok" without doing anything. payInit, payRequest and
     * payCashTrack behave the same way.
     */
    public String buyItem(String info, int price, int num) {
        return "ok";
    }

    public String payInit() {
        return "ok";
    }


    //支付
    public String doSdkPay(String js) {
        try {
            Log.v("doSdkPay", "code:" + js);
            // The JSON must hold the keys price, orderId and productId. Android's getString turns
            // numeric values into strings, and a missing key throws JSONException, which makes the
            // method return "error".
            JSONObject jsonObject = new JSONObject(js);
            SDKManager.getInstance().pay(jsonObject.getString("price"), jsonObject.getString("orderId"),jsonObject.getString("productId"));
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
        return "ok";
    }

    public String payRequest(String js) {
        return "ok";
    }

    //角色信息更新
    public String updateRoleInfo(String js) {
        try {
            Log.v("doSdkPay", "code:" + js);
            JSONObject jsonObject = new JSONObject(js);
            // The whole parsed object is handed to SDKManager. The keys it needs are defined
            // there, not here.
            SDKManager.getInstance().updateRoleInfo(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
        return "ok";
    }

    public String payCashTrack(double amount, int acctId, int amt) {
        return "ok";
    }

    //获取渠道名字
    public String getChannelName() {
        Log.i("getChannelName", BuildConfig.FLAVOR);
        return BuildConfig.FLAVOR;
    }

    public String getDeviceInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isLearn", true);
            jsonObject.put("isPay", true);
            // Produces, for example,
            // {"isLearn":true,"isPay":true,"versionCode":33,"appVersion":"1.0","appResVersion":"1","appChannel":<flavor>}.
            jsonObject.put("versionCode", BuildConfig.VERSION_CODE);
            jsonObject.put("appVersion", BuildConfig.VERSION_NAME);
            jsonObject.put("appResVersion", "1");
            jsonObject.put("appChannel", getChannelName());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //接收U3D调用
    public String u3dCallAndroid(String value) {
        Log.v("u3dCallAndroid", value);
        callU3dTest();
        return "ok call..";
    }

    //3d 调用例子
    public void callU3dTest() {
        // Sends a fixed URL to OnSdkCallTest. This lets the Java-to-Unity path be checked without
        // the SDK.
        UnityPlayer.UnitySendMessage("GlobalGenerator", "OnSdkCallTest", "http://www.sample.example");
    }

    //调UNITY脚本方法
    public void callU3DFunc(String funcName, String param) {
        // UnitySendMessage takes a single string argument. That is why every richer payload is
        // first turned into a JSON string.
        UnityPlayer.UnitySendMessage("GlobalGenerator", funcName, param);
    }

    //调UNITY脚本方法
    public void callU3DFuncJson(String funcName, String param) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The argument is stored as a string. When a caller passes serialized JSON, as
            // sdkLoginFinish does, it arrives in Unity as an escaped string inside "arg" and has
            // to be parsed a second time.
            jsonObject.put("fuc", funcName);
            jsonObject.put("arg", param);
            callU3DFunc("OnSdkCallJson", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //登录结束
    public void sdkLoginFinish(String uid, String channel, String token, int islogin) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("channel", channel);
            jsonObject.put("token", token);
            // An empty "error" marks a successful login. sdkLoginError sends the same
            // sdkLoginResult message with only a non-empty "error".
            jsonObject.put("error", "");
            jsonObject.put("loginType", islogin);
            // channelCode comes from SDKManager at call time, not from BuildConfig.channelCode.
            jsonObject.put("channelCode", SDKManager.getInstance().getChannleCode());
            callU3DFuncJson("sdkLoginResult", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //初始化结束
    public void doSdkInitFinish(JSONObject jsonInit) {
    }
    //登录结束
    public void sdkLoginFinishNoSdk() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", BuildConfig.FLAVOR);
            jsonObject.put("error", "");
            // Sets isNoSdkLogin to true and leaves out uid and token, so Unity can tell this path
            // apart from an SDK login.
            jsonObject.put("isNoSdkLogin", true);
            callU3DFuncJson("sdkLoginResult", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //登出结束
    public void doSdkLogout() {
        callU3DFuncJson("onSdkLogout", "");
    }

    public void sdkLoginError(String error) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", error);
            callU3DFuncJson("sdkLoginResult", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sdkPayResult(String error) {
        callU3DFuncJson("sdkPayResult", error);
    }

    public void sdkPaySuccess() {
        // "0" is the success value sent as the sdkPayResult argument. Any other string passed to
        // sdkPayResult is forwarded as-is.
        sdkPayResult("0");
    }

    public void onPayResult(int code,String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike sdkPayResult, this sends a numeric code together with a message, as JSON, to
            // a separate Unity function, onPaySdkRespon.
            jsonObject.put("result", code);
            jsonObject.put("retMsg", msg);
            callU3DFuncJson("onPaySdkRespon", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //广告
    public String adVideoPlay(String vt) {
        Log.i("adVideoPlay", "adVideoPlay: " + vt);
        // The ad placement string vt is passed straight to AdManager. Its outcome comes back
        // through videoPlayFinish or videoPlayError.
        AdManager.getInstance().loadRewardVideo(vt);
        return "ok";
    }

    //广告播放完毕
    public void videoPlayFinish() {
        // "0" means the video was watched. videoPlayError sends the error text under the same
        // adVideoPlayResult function.
        callU3DFuncJson("adVideoPlayResult", "0");
    }

    //广告播放失败
    public void videoPlayError(String error) {
        callU3DFuncJson("adVideoPlayResult", error);
    }


    //openid
    public void setOpenId(String openId) {
        try {
            resultLogin.put("openId", openId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重新启动
    public void Restart() {
        // Closes this instance and launches a new one with the same intent, so it restarts with
        // the original launch extras.
        finish();
        startActivity(getIntent());
    }

    public String quitApp() {
        exitApp();
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish-on-back does not happen.
        // SDKManager alone decides how back is handled.
        System.out.println("按下了back键   onBackPressed()");

        SDKManager.getInstance().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }


    public void exitApp() {
        finish();
        // Kills the whole process right after finish, rather than waiting for the normal teardown
        // to end the app.
        System.exit(0);
    }

    public String alertUserAgreement() {
        // Always shows the dialog, even if the agreement was already accepted, and both callbacks
        // do nothing. Returns an empty string.
        startDialog(new MyCallbackListener() {
            @Override
            public void call() {
            }

            @Override
            public void callFail() {
            }
        }, this);
        return "";
    }

    public static void alertUserAgreement(MyCallbackListener callbackListener, Activity activity) {
        // The preference file and the key are both named "userAgreementResult". The agree button
        // in startDialog writes the same key.
        SharedPreferences preferences = activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        boolean viewed = preferences.getBoolean("userAgreementResult", false);
        if (viewed) {
            // Once the agreement is accepted, later launches call the callback at once and show no
            // dialog.
            callbackListener.call();
            return;
        }

        startDialog(callbackListener, activity);
    }

    public void checkAndRequestPermissions(final MyCallbackListener callbackListener) {


    }


    Callback callbackRequestMission;

    private boolean hasNecessaryPMSGranted() {
        return false;

    }


    public void requestPermission(Callback callback) {


    }

    private static void showWebViewDialog(String url) {
        WebView webView = new WebView(activityDialog);
        // Returning true after loading the URL keeps link navigation inside this WebView, so
        // clicked links do not open in an outside app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });//设置Web视图
        // The policy pages are loaded with JavaScript and DOM storage turned on.
        webView.getSettings().setJavaScriptEnabled(true);//启用js
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);
        new AlertDialog.Builder(activityDialog)
                .setView(webView)
                .setPositiveButton("关闭", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).create().show();
    }

    private static void startDialog(MyCallbackListener callbackListener, Activity activity) {
        activityDialog = activity;
        dialogAgree = new AlertDialog.Builder(activityDialog).create();
        // The custom layout is set after show() because AlertDialog builds its own content when
        // first shown. Setting the layout afterwards replaces that content.
        dialogAgree.show();
        // Back presses and outside touches cannot dismiss the dialog, so the user must pick agree
        // or cancel.
        dialogAgree.setCancelable(false);
        Window window = dialogAgree.getWindow();
        if (window != null) {
            window.setContentView(R.layout.private_alert);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning the flags replaces every existing window flag with FLAG_DIM_BEHIND, which
            // works together with dimAmount 0.5 to half-darken the screen behind the dialog.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);

            TextView privateTv = window.findViewById(R.id.tv_1);
            TextView cancelTv = window.findViewById(R.id.tv_cancel);
            TextView agreeTv = window.findViewById(R.id.tv_agree);

            // Refusing the agreement closes the activity and ends the process, so the game cannot
            // start without consent.
            cancelTv.setOnClickListener(v -> {
                dialogAgree.dismiss();
                activityDialog.finish();
                System.exit(0);
            });


            agreeTv.setOnClickListener(v -> {
                //存储己读协议
                SharedPreferences preferences = activityDialog.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("userAgreementResult", true);
                // apply writes to disk in the background, but the in-memory value is updated at
                // once, so a check right after this already sees true.
                editor.apply();
                dialogAgree.dismiss();
                // The callback runs only after the choice is stored and the dialog is dismissed.
                callbackListener.call();
            });


            String title = "感谢您选择二战世界，我们非常重视您的个人信息和隐私保护。\n" +
                    "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n" +
                    "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                    "2. 约定我们的限制责任、免责条款；\n" +
                    "3. 其他以颜色或加粗进行标识的重要条款。\n"
                    + "您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。\n" +
                    "如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";

            privateTv.setText(title);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(title);
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showWebViewDialog(BuildConfig.urlPrivate);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super keeps the default link colour, and turning off the underline then
                    // leaves the policy titles coloured but not underlined.
                    super.updateDrawState(ds);
                    //设置下划线
                    ds.setUnderlineText(false);
                }
            };
            //为第一个字符串部分设置点击事件
            builder.setSpan(privacySpan, ("感谢您选择二战世界，我们非常重视您的个人信息和隐私保护。\n" +
                            "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读").length(),
                    ("感谢您选择二战世界，我们非常重视您的个人信息和隐私保护。\n" +
                            "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》").length(),
                    0);

            ClickableSpan agreementSpan = new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    showWebViewDialog(BuildConfig.urlTerminal);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //设置下划线
                    ds.setUnderlineText(false);
                }
            };
            //为第二个字符串部分设置点击事件
            builder.setSpan(agreementSpan, ("感谢您选择二战世界，我们非常重视您的个人信息和隐私保护。\n" +
                            "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和").length(),
                    ("感谢您选择二战世界，我们非常重视您的个人信息和隐私保护。\n" +
                            "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》").length(),
                    0);
            // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. Without
            // it, neither policy link would open.
            privateTv.setMovementMethod(LinkMovementMethod.getInstance());
            // This replaces the plain title set earlier with the same text carrying the two
            // clickable spans.
            privateTv.setText(builder, TextView.BufferType.SPANNABLE);

        }
    }

    private void enterApp() {

        dialogAgree.cancel();
    }

    private void startFinish() {

        dialogAgree.cancel();
    }
}
