/*
 * init stores one static Context that show then uses; show joins title and message with a colon
 * into one short toast.
 */
package com.evnorex.yijieggame;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void show(String title, String msg) {
        Toast.makeText(context, title + ":" + msg, Toast.LENGTH_SHORT).show();
    }
}
