// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: its log.
package com.welratec.hycommonsdk.util.logutils;

import android.util.Log;

public class Logger {
    private static final String TAG = "hysdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg, String tag) {
        Log.d(tag, msg);
    }
}
