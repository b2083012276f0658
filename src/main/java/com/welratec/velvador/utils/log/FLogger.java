/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.welratec.velvador.utils.log;

import android.util.Log;

public class FLogger {

    private static final String TAG = "fq";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
