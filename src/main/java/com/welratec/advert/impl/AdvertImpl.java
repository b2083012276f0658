/*
 * Implements the ad interface on the NGA SDK. initSDK starts the SDK with the configured app id
 * and stores the activity. Each reward video request goes to a fresh VideoAdvert, and banners are
 * placed in a RelativeLayout added straight to the window. The banner view, window manager,
 * properties and controller are shared by loadAd, showAd, destroyAd and the listener callbacks.
 * Each banner request tears down the previous banner before building a new one, and the SDK's
 * onReadyAd callback fills the controller and makes the banner visible.
 */
package com.welratec.advert.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAdController;

import com.welratec.advert.IAdvert;
import com.welratec.advert.impl.module.AdConfig;
import com.welratec.advert.impl.module.VideoAdvert;
import com.welratec.velvador.utils.log.FLogger;

import java.util.HashMap;
import java.util.Map;

public class AdvertImpl implements IAdvert {

    private String TAG = "fq";
    private RelativeLayout mBannerView;
    private ViewManager mWindowManager;
    private NGABannerProperties mProperties;
    private NGABannerController mController;

    /**
     * Only initSDK sets this, and showRewardVideoAd passes it on, so initSDK must run before any
     * reward video request to supply a real activity.
     */
    private Activity activity;
    @Override
    public void applicationInit(Application application) {

    }

    @Override
    public void initSDK(Activity activity) {
        this.activity = activity;
        Log.d(TAG, AdConfig.toStringFormat());

        // SDK 获取 API 调用入口
        NGASDK ngaSDK = NGASDKFactory.getNGASDK();

        // Option keys are the SDK's string names; the only values passed are the app id from
        // AdConfig and a fixed false for the debug switch.
        Map<String, Object> options = new HashMap<>();
        // AppID
        options.put("appId", AdConfig.appId);
        // SDK debug 开关
        options.put("debugMode", false);
        // Success and failure both come back only through this callback and are only logged, so
        // callers of initSDK get no return signal either way.
        ngaSDK.init(
                activity,
                options,
                new NGASDK.InitCallback() {
                    @Override
                    public void success() {
                        FLogger.d("uc广告初始化成功");
                    }

                    @Override
                    public void fail(Throwable t) {
                        t.printStackTrace();
                        FLogger.d("uc广告初始化失败" + t.getMessage());
                    }
                });
    }

    @Override
    public void showRewardVideoAd() {
        // Each request builds a new VideoAdvert with its own listener and controller field, so a
        // new request does not touch the state of an earlier one.
        VideoAdvert advert = new VideoAdvert();
        advert.showVideoApi(activity);
    }

    @Override
    public void showBannerAd(Activity activity) {

    }

    @Override
    public void showBannerExpressAd(Activity activity, FrameLayout container) {
        // The new load shows itself in onReadyAd; loadAd destroys the earlier ad, so showAd only
        // acts on a controller that this load has already filled.
        loadAd(activity);
        showAd(activity);
    }


    /**
     * 加载广告
     */
    private void loadAd(Activity activity) {

        // 销毁上一次的广告：移出窗口并关闭控制器，避免 showAd 再显示它
        destroyAd(activity);

        // A fresh container is made on every load; destroyAd has already removed the previous one
        // from the window.
        mBannerView = new RelativeLayout(activity);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 广告系统控件底部中间位置
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // FLAG_NOT_FOCUSABLE keeps key input going to the activity's window beneath the banner.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // destroyAd removes the view only while this field is non-null, so setting it here marks
        // the banner as attached to the window.
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, layoutParams);

        // AppID、banner广告位、广告展示容器
        mProperties = new NGABannerProperties(activity, AdConfig.appId, AdConfig.bannerPosId, mBannerView);

        // 广告填充监听回调
        mProperties.setListener(mAdListener);

        // 获取 SDK
        NGASDK ngaSDK = NGASDKFactory.getNGASDK();
        // 加载广告
        ngaSDK.loadAd(mProperties);

        // 广告加载出来之前先隐藏
        mBannerView.setVisibility(View.GONE);

    }

    /**
     * 显示广告
     *
     * @param activity
     */
    private void showAd(Activity activity) {
        if (mController != null) {
            // 对广告进行显示
            mController.showAd();
            // 设置广告可见
            mBannerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭指定控制器
     */
    private void closeAd(Activity activity) {
        if (mController != null) {
            // 设置广告不可见
            mBannerView.setVisibility(View.GONE);
            // 关闭资源
            mController.closeAd();
        }
    }

    /**
     * 销毁广告
     */
    private void destroyAd(Activity activity) {
        // The view is detached and the field cleared in one step, so a second destroyAd, as on the
        // next showBannerExpressAd, finds null and does not remove the same view again.
        if (mWindowManager != null) {
            mWindowManager.removeView(mBannerView);
            mWindowManager = null;
        }
        if (mController != null) {
            mController.closeAd();
            mController = null;
        }
    }

    NGABannerListener mAdListener = new NGABannerListener() {
        @Override
        public void onClickAd() {
        }

        @Override
        public void onCloseAd() {
            // Dropping the controller makes a later showAd or destroyAd skip it; the hidden view
            // stays in the window until the next destroyAd removes it.
            mController = null;
            // 设置广告不可见
            mBannerView.setVisibility(View.GONE);
        }

        @Override
        public void onRequestAd() {
        }

        @Override
        public void onErrorAd(int code, String message) {
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            // 设置控制器对象
            mController = (NGABannerController) controller;
            if (mController != null) {
                // 广告填充结束进行展示
                mController.showAd();
                // 设置广告可见
                mBannerView.setVisibility(View.VISIBLE);
            }
        }
    };
}
