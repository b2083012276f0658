package com.welratec.advert;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

/**
 * 定义接口类
 */
public interface IAdvert {


    /**
     * app初始化时，SDK初始化
     * 参数：application
     */
    void applicationInit(Application application);

    /**
     * 初始化广告
     * @param activity
     */
    void initSDK(Activity activity);

    /**
     * 显示激励视频
     */
    void showRewardVideoAd();

    /**
     * 显示Banner广告
     * @param activity
     */
    void showBannerAd(final Activity activity);

    /**
     * 在界面中显示Banner广告。
     * @param activity
     */
    void showBannerExpressAd(final Activity activity,FrameLayout frameLayout);
}
