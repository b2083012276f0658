/*
 * Sets up the SDK and advert libraries at process start: plugin setup runs in attachBaseContext
 * before the base context attaches, and both APIs initialise in onCreate before super.onCreate.
 */
package com.velvador.gameclient;

import android.app.Application;
import android.content.Context;

import com.welratec.hycommonsdk.present.HySDKManager;
import com.welratec.advert.AdvertApi;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        AdvertApi.getInstance().applicationInit(this);
        HySDKManager.getInstance().initGamesApi(this);
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        HySDKManager.getInstance().initPluginInAppcation(base);
        super.attachBaseContext(base);
    }
}
