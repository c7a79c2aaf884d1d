// Stand-in for the Unity engine, which is not rebuilt: a plain view, and every message sent to the
// game is written to the log under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only logs here, unlike Unity, which calls the named method on the scene's GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
