/*
 * Loads a reward video through the NGA SDK and plays it as soon as it is ready. showVideoApi only
 * starts the load, and the listener callbacks do the rest. When the video reports completion, the
 * reward is signalled through AdvertCompleteApi.
 */
package com.welratec.advert.impl.module;

import android.app.Activity;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.welratec.advert.AdvertCompleteApi;

public class VideoAdvert {

    private NGAVideoController mController;

    public void showVideoApi(Activity activity){
        loadAd(activity);
    }


    public void loadAd(Activity activity) {
        NGAVideoProperties properties = new NGAVideoProperties(activity, AdConfig.appId, AdConfig.videoPosId);
        properties.setListener(mAdListener);
        NGASDK ngaSDK = NGASDKFactory.getNGASDK();
        // 加载广告
        ngaSDK.loadAd(properties);
    }

    /**
     * The callbacks drive the whole flow: onReadyAd stores and shows the controller, onCloseAd and
     * onErrorAd drop it, and onCompletedAd is the only callback that grants the reward.
     */
    NGAVideoListener mAdListener = new NGAVideoListener() {
        @Override
        public void onClickAd() {
        }

        @Override
        public void onCloseAd() {
            // 视频关闭
            mController = null;
        }

        @Override
        public void onRequestAd() {
        }

        @Override
        public void onErrorAd(int code, String message) {
            mController = null;
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public void onCompletedAd() {
            // This is the only place the reward is signalled, and it runs only when the SDK
            // reports that the video finished.
            AdvertCompleteApi.getInstance().SendRewardVideoSuccess();
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            mController = (NGAVideoController) controller;
            if(mController != null){
                mController.showAd();
            }
        }
    };
}
