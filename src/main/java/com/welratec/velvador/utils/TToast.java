/*
 * Shows toasts through one Toast kept in a static field, and logs the message instead when no
 * toast is available.
 */
package com.welratec.velvador.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

@SuppressWarnings("ALL")
public final class TToast {

    private static Toast sToast;

    public static void show(Context context, String msg, int len) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(len);
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: "+msg);
        }
    }

    @SuppressLint("ShowToast")
    private static Toast getToast(Context context) {
        // With a null context the last toast is reused, and if none was ever made or reset cleared
        // it, show only logs. A non-null context builds a new toast from the application context,
        // which replaces the shared one.
        if (context == null) {
            return sToast;
        }
        sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        return sToast;
    }

    public static void reset() {
        sToast = null;
    }

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }
}
