/*
 * Lazily created process-wide entry point for ads. It holds one AdvertImpl and forwards each
 * public call to it, skipping the call when no implementation was attached. Callers get it through
 * getInstance and should call initSDK with an activity before any show call, because the
 * implementation keeps that activity for reward video.
 */
package com.welratec.advert;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.welratec.advert.impl.AdvertImpl;

public class AdvertApi {

    private static volatile AdvertApi api;

    private AdvertImpl impl = null;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock once it is set,
     * and the inner check stops two threads that both saw null from each building an instance.
     */
    public static AdvertApi getInstance(){
        if(api == null){
            synchronized (AdvertApi.class){
                if(api == null){
                    AdvertApi instance = new AdvertApi();
                    //创建接口实现对象
                    AdvertImpl advert = new AdvertImpl();
                    //确保实现类实现IAdvert接口
                    if (advert instanceof IAdvert) {
                        //将实现类关联给接口
                        instance.impl = advert;
                    }
                    // The instance is published only after impl is assigned, so the volatile write
                    // makes readers see it with its implementation already attached.
                    api = instance;
                }
            }
        }
        return api;
    }

    public void applicationInit(Application application){
        if (impl != null){
            impl.applicationInit(application);
        }
    }

    public void initSDK(Activity activity) {
        if (impl != null){
            impl.initSDK(activity);
        }
    }

    public void showRewardVideoAd() {
        if (impl != null){
            impl.showRewardVideoAd();
        }
    }

    public void showBannerAd(Activity activity) {
        if (impl != null){
            impl.showBannerAd(activity);
        }
    }

    public void showBannerExpressAd(Activity activity, FrameLayout container) {
        if (impl != null){
            impl.showBannerExpressAd(activity,container);
        }
    }
}
