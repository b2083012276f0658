/*
 * Switches on JavaScript and DOM storage at construction, so every instance is ready for the game
 * page without further setup.
 */
package com.velvador.commonsdk_platformsdk.ui;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 运行H5游戏的X5 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        // 页面通过 addJavascriptInterface 调用 JsBridge
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
