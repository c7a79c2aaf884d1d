/*
 * Bridges the game's main activity and the Quick SDK. It forwards login, logout, payment, exit and
 * lifecycle calls to the SDK, and routes the SDK's results back into MyActivity.Instance. A single
 * lazily created instance holds the role and order info that payments and role reporting share.
 * onCreate must run first, because it registers the notifiers before it initializes the SDK; the
 * init notifier then tells the activity the SDK is ready. Role data starts from built-in defaults
 * that updateRoleInfo overwrites.
 */
package channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evnorex.yijieggame.MyActivity;
import com.evnorex.yijieggame.ToastUtil;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;


public class SDKManager {

	/**
	 * Created on the first getInstance call; the notifiers also reach it through getInstance.
	 */
	private static SDKManager instance;
	private String TAG_Sdk="Quick";

	/**
	 * Shared by role reporting and payment. initRoleInfo builds it lazily and it is never reset,
	 * so it keeps the latest values from updateRoleInfo.
	 */
	GameRoleInfo roleInfo;
	/**
	 * Holds the most recent order, which payEventTrack reads after a successful payment.
	 */
	OrderInfo orderInfo;

	public static SDKManager getInstance() {
		if (instance == null)
			instance = new SDKManager();
		return instance;
	}



	public void init(Context context) {
		Log.v("doSdkInit", "ok");
	}


	public void login(final Activity activity) {
		// The SDK login is started on the UI thread, so this method may be called from any thread;
		// the result comes back through the login notifier.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				User.getInstance().login(activity);
			}
		});
	}


	public void loginOut(final Activity activity){
		User.getInstance().logout(activity);
	}


	public void exit(final Activity activity){
		// When the SDK supplies its own exit dialog, the exit goes straight through. Otherwise a
		// local confirmation dialog is shown, and cancelling it only dismisses it. A completed
		// exit reaches the exit notifier, which closes the app.
		if (QuickSDK.getInstance().isShowExitDialog()){
			Sdk.getInstance().exit(activity);
		}else {
			new AlertDialog.Builder(MyActivity.Instance)
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Sdk.getInstance().exit(MyActivity.Instance);
						}
					})
					.setNegativeButton("取消", null).show();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(MyActivity.Instance, requestCode, resultCode, data);
	}

	public void onBackPressed() {
		exit(MyActivity.Instance);
	}


	public void pay(String payAmount, String cpOrderID, String goodsID) {
		payQuick( payAmount, cpOrderID, goodsID);
	}
	/**
	 * getString throws on any missing key; the exception is caught and printed. Fields set before
	 * the missing key stay changed, and in that case the role is not reported to the SDK.
	 */
	public void updateRoleInfo(JSONObject data){
		initRoleInfo();
		try{
			roleInfo.setGameRoleID(data.getString("roleId"));
			roleInfo.setServerID(data.getString("serverId"));
			roleInfo.setGameRoleName(data.getString("roleName"));
			roleInfo.setVipLevel(data.getString("vipLevel"));
			roleInfo.setGameUserLevel(data.getString("roleLevel"));
			roleInfo.setServerName(data.getString("serverName"));
			User.getInstance().setGameRoleInfo(MyActivity.Instance, roleInfo, false);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Only the first call builds the defaults; later calls return at once, so values already
	 * reported are not overwritten.
	 */
	public void initRoleInfo() {
		if (roleInfo!=null) return;
		roleInfo = new GameRoleInfo();
		roleInfo.setServerID("1");
		roleInfo.setServerName("火星服务器");
		roleInfo.setGameRoleName("裁决之剑");
		roleInfo.setGameRoleID("1121121");
		roleInfo.setGameUserLevel("12");
		roleInfo.setVipLevel("Vip4");
		roleInfo.setGameBalance("5000");
		roleInfo.setPartyName("");
		// The pattern gives an eight-digit year, month and day, two spaces, then hour:minute of
		// the current time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd  HH:mm");
		String d = sdf.format(new Date(System.currentTimeMillis()));
		System.out.println(d);
		roleInfo.setRoleCreateTime(d);
	}



	/**
	 * One OrderInfo is reused and overwritten on each call. The count is fixed at 1, and the order
	 * id is also passed as the extras parameter.
	 */
	private void payQuick(String payAmount, String cpOrderID, String goodsID) {
		initRoleInfo();

		if (this.orderInfo==null)	orderInfo = new OrderInfo();

		orderInfo.setCpOrderID(cpOrderID);
		orderInfo.setGoodsName("礼包");
		orderInfo.setCount(1);
		// The amount string is parsed as a double, for example "6" becomes 6.0. A non-numeric
		// string throws NumberFormatException, which this method does not catch.
		orderInfo.setAmount(Double.valueOf(payAmount));
		orderInfo.setGoodsID(goodsID);
		orderInfo.setExtrasParams(cpOrderID);
		orderInfo.setGoodsDesc("购买礼包");

		Log.v("payQuick", "payAmount:"+payAmount+" amount:"+orderInfo.getAmount()+" name:"+orderInfo.getGoodsName());
		Payment.getInstance().pay(MyActivity.Instance, orderInfo, roleInfo);
	}

	/**
	 * Runs from the pay success notifier and reports the last order's amount and count; it does
	 * nothing if no order has been made yet.
	 */
	public void payEventTrack(){
		if (orderInfo==null) return;
		MyActivity.Instance.payCashTrack(orderInfo.getAmount(), orderInfo.getCount(), 1);
	}

	public void onCreate(Bundle savedInstanceState){
		// Notifiers are registered before init so that the init result callback, which tells the
		// activity the SDK is ready, is not missed.
		this.initQkNotifiers();
		Sdk.getInstance().init(MyActivity.Instance,
				"YOUR_QUICKSDK_PRODUCT_CODE",
				"YOUR_QUICKSDK_PRODUCT_KEY");
		Sdk.getInstance().onCreate(MyActivity.Instance);

	}

	// The channel type is queried but a fixed code is reported
	public String getChannleCode(){

		Extend.getInstance().getChannelType();
		Log.v(TAG_Sdk, "channel:" + "0");
		return "0";
	}

	/**
	 * Queries the channel type but returns the fixed name that login and account switching pass to
	 * the activity.
	 */
	private String getChannleName(){

		Extend.getInstance().getChannelType();
		Log.v(TAG_Sdk, "channel:" + "def");

		return "def";
		
	}
    
	/**
	 * Each notifier turns an SDK result into a MyActivity call and keeps no state of its own,
	 * apart from reading the shared role and order info.
	 */
	private void initQkNotifiers() {
		QuickSDK.getInstance()
		.setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
                MyActivity.Instance.doSdkInitFinish(new JSONObject());
				Log.v(TAG_Sdk, "初始化成功");
			}
			@Override
			public void onFailed(String code, String error) {
				Log.v(TAG_Sdk, "初始化失败:"+code);
			}
        })
		.setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				if (userInfo != null) {
					Log.v(TAG_Sdk, "登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " 
					        + userInfo.getUserName()
					        + "\n\rChannelName:" + getChannleName()
                            + "\n\rChannelType:" + Extend.getInstance().getChannelType()
                            + "\n\rParentChannelType:" + Extend.getInstance().getParentChannelType()
                            );

					// The last argument is 0 for a fresh login; the switch-account path passes 1
					// to the same method.
					MyActivity.Instance.sdkLoginFinish(userInfo.getUID(), getChannleName(), userInfo.getToken(), 0);

					// After login, the current role info is reported to the SDK, using the
					// defaults if no role update has arrived yet.
					setUserInfo();
				} else {
					MyActivity.Instance.sdkLoginError("没有用户数据");
				}
			}
			@Override
			public void onCancel() {
				Log.v(TAG_Sdk, "取消登陆");
				MyActivity.Instance.sdkLoginError("取消登陆");
			}
			@Override
			public void onFailed(String code, String error) {
				Log.v(TAG_Sdk, "登陆失败:"+code);
				MyActivity.Instance.sdkLoginError(code);
			}
        })
		.setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				Log.v(TAG_Sdk, "注销成功");
				MyActivity.Instance.doSdkLoginOut();
			}
			@Override
			public void onFailed(String code, String error) {
				Log.v(TAG_Sdk, "注销失败:"+code);
				ToastUtil.show("注销", "注销失败");
			}
        })
		.setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null user on account switch is dropped without notifying the activity.
				if(userInfo!=null){

					Log.v(TAG_Sdk, "切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  "
							+ userInfo.getUserName());
					MyActivity.Instance.sdkLoginFinish(userInfo.getUID(), getChannleName(), userInfo.getToken(), 1);
				}
            }
			@Override
			public void onFailed(String code, String error) {
				ToastUtil.show("注销", "切换账号失败"+code);
			}
			@Override
			public void onCancel() {
				ToastUtil.show("注销", "取消切换账号");
			}
        })
		.setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String ext) {
				Log.v(TAG_Sdk, "支付成功，sdkOrderID:"+sdkOrderID + ",cpOrderID:" + cpOrderID);
				// Result codes passed to the activity are 0 for success, 1 for cancel and 2 for
				// failure.
				MyActivity.Instance.onPayResult(0, "支付成功");
				SDKManager.getInstance().payEventTrack();
			}
			@Override
			public void onCancel(String cpOrderID) {
				Log.v(TAG_Sdk, "支付取消，cpOrderID:"+cpOrderID);
				MyActivity.Instance.onPayResult(1, "支付取消");
			}
			@Override
			public void onFailed(String cpOrderID, String error, String ext) {
				Log.v(TAG_Sdk, "支付失败:pay failed,cpOrderID:" + cpOrderID
						+ ",message:" + error);
				MyActivity.Instance.onPayResult(2, "支付失败:"+error);
			}
        })
		.setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				MyActivity.Instance.exitApp();
			}
			@Override
			public void onFailed(String code, String error) {
				Log.v(TAG_Sdk, "退出失败："+code);
			}
        });
	}

	
	/**
	 * Reports the role with true as the third argument, whereas updateRoleInfo passes false.
	 */
	public void setUserInfo(){
		initRoleInfo();
		User.getInstance().setGameRoleInfo(MyActivity.Instance,roleInfo,true);
	}

	private void verifyRealName(){
		final Activity activity=MyActivity.Instance;
		// Runs on the UI thread and calls extension function 105 only when the SDK reports that it
		// is supported; a JSONObject in the first callback argument is logged.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if(Extend.getInstance().isFunctionSupported(105)){
					Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
						@Override
						public void onSuccess(Object... args) {
							if (args != null && args.length > 0) {
								JSONObject result = (JSONObject)args[0];
								Log.d("json","=========="+result.toString());
								try {
									result.getString("uid");
									result.getInt("age");
									result.getBoolean("realName");
									result.getBoolean("resumeGame");
									result.getString("other");
								}catch (JSONException e) {
									// missing fields are ignored
								}
							}
						}
						@Override
						public void onFailed(Object... args) {
						}
					});
				}

			}
		});
	}

	/**
	 * Each lifecycle method forwards to the SDK with MyActivity.Instance, so the activity must
	 * call it from the matching lifecycle callback.
	 */
	public void onStart(){
		Sdk.getInstance().onStart(MyActivity.Instance);
	}
	public void onRestart(){ Sdk.getInstance().onRestart(MyActivity.Instance);
	}
	public void onPause(){
		Sdk.getInstance().onPause(MyActivity.Instance);
	}
	public void onResume(){ Sdk.getInstance().onResume(MyActivity.Instance);
	}
	public void onStop(){
		Sdk.getInstance().onStop(MyActivity.Instance);
	}
	public void onDestroy(){
		Sdk.getInstance().onDestroy(MyActivity.Instance);
	}
	public void onNewIntent(Intent intent){
		Sdk.getInstance().onNewIntent(intent);
	}

}
