/*
 * Turns an image Uri into a filesystem path. A file Uri gives its path directly, and any other Uri
 * is queried through the content resolver for the media DATA column.
 */
package com.velvador.commonsdk_platformsdk.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * 选中图片的文件路径：file 类型取其路径，其余从媒体库的 DATA 列读取
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor and an empty result both give null, so callers must handle a missing path.
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
