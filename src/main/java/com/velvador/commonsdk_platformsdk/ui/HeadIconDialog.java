/*
 * Shows a single dialog with a camera button and an album button whose click handlers come from
 * the caller. Any earlier dialog is dismissed and cleared first, so at most one exists at a time.
 * The layout and view ids are looked up by name, so FindResHelper.init must have run first.
 */
package com.velvador.commonsdk_platformsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velvador.commonsdk_platformsdk.util.FindResHelper;

/**
 * 选择头像来源：拍照或相册
 */
public class HeadIconDialog {

    private static Dialog dialog;

    public static void showHeadIcon(Activity activity, int requestCamera, int requestPhoto,
                                    View.OnClickListener cameraListener, View.OnClickListener albumListener) {
        DismissDialog();
        dialog = new Dialog(activity);
        dialog.setContentView(FindResHelper.RLayout("velvador_head_icon_dialog"));
        dialog.findViewById(FindResHelper.RId("velvador_btn_camera")).setOnClickListener(cameraListener);
        dialog.findViewById(FindResHelper.RId("velvador_btn_album")).setOnClickListener(albumListener);
        dialog.show();
    }

    public static void DismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
