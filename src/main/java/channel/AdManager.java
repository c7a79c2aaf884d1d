/*
 * A lazily created singleton: init must store the activity before loadRewardVideo, which otherwise
 * fails on the null field. The reward answer is posted to the UI thread, so the game hears of it
 * only once the main looper runs.
 */
package channel;

import android.app.Activity;
import android.util.Log;

import com.evnorex.yijieggame.MyActivity;

/**
 * Stands in for an ad network: this build links none, so a rewarded video counts as watched at
 * once and the game is told through MyActivity.videoPlayFinish().
 */
public class AdManager {

	private static AdManager instance;
	private Activity activity;

	public static AdManager getInstance() {
		if (instance == null)
			instance = new AdManager();
		return instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void loadRewardVideo(String videoType) {
		Log.v("AdManager", "rewardVideo:" + videoType);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MyActivity.Instance.videoPlayFinish();
			}
		});
	}
}
