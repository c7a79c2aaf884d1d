// Stand-in for the QuickSDK channel SDK (not served by any registry): channel type 0, no extra
// function supported.
package com.quicksdk;

import android.app.Activity;

/**
 * callFunctionWithParamsCallBack fails at once, naming the function type in its message.
 */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 0;
    }

    public int getParentChannelType() {
        return 0;
    }

    public boolean isFunctionSupported(int functionType) {
        return false;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        callBack.onFailed("function " + functionType + " is not supported");
    }
}
