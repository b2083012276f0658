// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: a toast from any thread.
package com.welratec.hycommonsdk.util.logutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UIUtil {
    public static void toastShortOnMain(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
