/*
 * Splash screen with a white background that, once the splash ends, asks the user to accept an
 * agreement and then either opens the main game activity or exits the process.
 */
package channel;

import android.content.Intent;
import android.graphics.Color;

import com.evnorex.yijieggame.MyActivity;
import com.evnorex.yijieggame.MyCallbackListener;
import com.quicksdk.QuickSdkSplashActivity;

public class QuickSplashActivity extends QuickSdkSplashActivity {
	static public QuickSplashActivity Instance=null;
    public QuickSplashActivity() {
    }

	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop(){
		// Stored statically so the anonymous callback can start the intent from this activity and
		// finish it.
		Instance=this;
		MyActivity.alertUserAgreement(new MyCallbackListener() {
			public void call() {
				Intent intent = new Intent(QuickSplashActivity.Instance, MyActivity.class);
				startActivity(intent);
				QuickSplashActivity.Instance.finish(); 
			}

			public void callFail(){
				QuickSplashActivity.Instance.exitApp();
			}
		}, QuickSplashActivity.Instance);
	}
	
	public  void exitApp(){
		finish();
		System.exit(0);
	}
}
