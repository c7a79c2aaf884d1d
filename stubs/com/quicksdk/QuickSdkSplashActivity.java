// Stand-in for the QuickSDK channel SDK (not served by any registry): the channel splash, a plain
// view in the subclass's colour, then onSplashStop() through the main looper.
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * onSplashStop runs only after onCreate returns, once the main looper is idled.
 */
public abstract class QuickSdkSplashActivity extends Activity {

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(getBackgroundColor());
        setContentView(splash);
        new Handler(Looper.getMainLooper()).post(this::onSplashStop);
    }
}
