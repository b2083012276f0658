/*
 * Reads and writes strings in one private preferences file, where a missing key reads as an empty
 * string. setString uses apply, so the write reaches disk asynchronously while later reads in the
 * process already see the new value.
 */
package com.velvador.commonsdk_platformsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtil {

    private static final String NAME = "commonsdk_platformsdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
