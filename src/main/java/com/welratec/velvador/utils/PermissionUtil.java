/*
 * Runtime permission helpers that reach ContextCompat and ActivityCompat by reflection. They try
 * the old support library first and then AndroidX, so they work with whichever one is on the
 * classpath. checkPermission and requestPermissions are static and need no instance. goToSetting
 * shows a dialog whose buttons either finish the activity or open the app's page in system
 * settings.
 */
package com.welratec.velvador.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.welratec.velvador.utils.log.FLogger;

import java.lang.reflect.Method;

public class PermissionUtil {

    private Activity mActivity;
    private int REQUEST_READPHONE = 1;

    public static void goToSetting(final Activity activity) {

        new AlertDialog.Builder(activity)
                .setTitle("权限授权")
                .setMessage("为了更好的体验游戏，请点击\"权限\"，打开所必要的电话手机信息权限。感谢您的支持")
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: scheme URI tells the settings screen which app's details to
                        // open, here the calling activity's own package.
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        intent.setData(uri);
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns true only if every entry is PERMISSION_GRANTED. An empty array contains no denial,
     * so it also yields true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
        intent.setData(uri);
        mActivity.startActivity(intent);
    }

    private static int REQUEST_CODE_PERMISSION = 0x000000099;

    /**
     * Fails open: the permission counts as granted if neither library is found or the reflective
     * call throws. Only an actual non-granted result returns false and logs the manifest line to
     * add.
     */
    public static boolean checkPermission(Context context,String permission) {
        Class k = null;
        try {
            // Class.forName throws when the class is absent; the empty catch leaves k null so the
            // AndroidX name is tried next.
            k = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception e) {
        }

        if(k==null){
            try {
                k = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception e) {
            }
        }

        if (k == null) {
            // 未找到支持库时视为已授权
            return true;
        }
        try {
            Method m = k.getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
            // checkSelfPermission is static, so invoke gets a null receiver, and the cast unboxes
            // the Integer result.
            int result = (int) m.invoke(null, new Object[]{context, permission});
            if (result != PackageManager.PERMISSION_GRANTED) {
                FLogger.d("请在AndroidManifest.xml文件中添加:\n" +
                        "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            FLogger.d("Exception while check has permission " + permission + " Exception:" + e);
        }
        return true;

    }

    /**
     * Does nothing if neither ActivityCompat class is found. The grant result comes back later in
     * the activity's permission callback under the same requestCode, not from this method.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        Class k = null;
        try {
            k = Class.forName("android.support.v4.app.ActivityCompat");
        } catch (Exception e) {
        }
        if(k==null){
            try {
                k = Class.forName("androidx.core.app.ActivityCompat");
            } catch (Exception e) {
            }
        }
        if (k == null) {
            return;
        }
        try {
            Method m = k.getMethod("requestPermissions", new Class[]{Activity.class, String[].class, int.class});
            m.invoke(null, new Object[]{activity, permissions, requestCode});
            return;
        } catch (Exception e) {
            FLogger.d(" Exception:" + e);
        }
        return;
    }
}
