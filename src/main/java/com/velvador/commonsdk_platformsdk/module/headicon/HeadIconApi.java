/*
 * Starts one of two ways to get a head picture, the camera or the album picker, each as an
 * activity for result under the caller's request code. The caller's onActivityResult must
 * therefore handle that same code, and so must its onRequestPermissionsResult when the camera
 * permission is missing. The class holds no state, and every caller gets the same shared instance.
 */
package com.velvador.commonsdk_platformsdk.module.headicon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;

public class HeadIconApi {

    private static final HeadIconApi api = new HeadIconApi();

    public static HeadIconApi getInstance() {
        return api;
    }

    /**
     * 无相机权限时以 requestCode 申请权限，否则打开相机；照片以缩略图放在结果的 "data" 中，
     * 不写文件，所以返回 null
     */
    public String getImgFromCamra(Activity activity, int requestCode) {
        // Runtime permissions exist only from API 23 (M), so below it the camera is opened without
        // any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            return null;
        }
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        return null;
    }

    public void getImgFromAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The pick targets the external image collection, and the chosen picture comes back as the
        // result's data Uri.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
