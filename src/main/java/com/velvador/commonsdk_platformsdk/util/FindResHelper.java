/*
 * Resolves resource ids by name at runtime against the application's package. init must be called
 * before any lookup, because mContext is null until then. getIdentifier returns 0 for an unknown
 * name.
 */
package com.velvador.commonsdk_platformsdk.util;

import android.content.Context;

/**
 * 按名称查找资源编号
 */
public class FindResHelper {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static int RLayout(String name) {
        return getId(name, "layout");
    }

    public static int RId(String name) {
        return getId(name, "id");
    }

    private static int getId(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
