/*
 * Turns the Robolectric log into what the game received: every message under UnityPlayer.TAG is
 * one call. Those starting with JSON_CALL carry a JSON object whose fuc names the method and whose
 * arg holds its argument.
 */
package com.evnorex.yijieggame;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what the game was told from the log that the UnityPlayer stand-in writes.
 */
public final class GameLog {
    /**
     * Ends with a space, so the rest of the message is the JSON alone.
     */
    private static final String JSON_CALL = "GlobalGenerator.OnSdkCallJson ";

    private GameLog() {
    }

    /** Every message sent to the game in this test, in order. */
    public static List<String> messages() {
        return logged(UnityPlayer.TAG);
    }

    /** Every message logged under tag in this test, in order. */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The arg of the last callU3DFuncJson call of fuc, or null when fuc was never called. */
    public static String arg(String fuc) throws JSONException {
        // Later matches overwrite earlier ones, so the last call of fuc wins; messages without the
        // prefix are skipped.
        String arg = null;
        for (String message : messages()) {
            if (message.startsWith(JSON_CALL)) {
                JSONObject call = new JSONObject(message.substring(JSON_CALL.length()));
                if (fuc.equals(call.getString("fuc"))) {
                    arg = call.getString("arg");
                }
            }
        }
        return arg;
    }
}
