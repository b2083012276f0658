package com.velvador.gameclient;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import com.velvador.commonsdk_platformsdk.util.SharePreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GamePageTest extends GameTestBase {

    @Test
    public void gameAddressIsKeptAndLoaded() {
        startGame();
        assertEquals(GAME_URL, SharePreferencesUtil.getString(activity, "game_url"));
    }

    @Test
    public void unreachableServerOrEmptyAddressIsToasted() {
        System.clearProperty("hysdk.game_url");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "网络出小差了，请开启或切换网络后重新打开游戏尝试".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("hysdk.game_url", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "服务器未配置游戏链接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneParamHasEveryKey() throws Exception {
        startGame();
        JSONObject param = new JSONObject(MainActivity.jsBridge.getPhoneParam());
        for (String key : new String[]{"imei", "mac", "deviceId", "utma", "screen", "brand", "model", "os_version", "android_id"}) {
            param.getString(key);
        }
        assertEquals("1", param.getString("os"));
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels + "x" + dm.heightPixels, param.getString("screen"));
    }

    @Test
    public void pageToastShowsItsText() {
        startGame();
        MainActivity.jsBridge.toast("金币不足");
        waitFor(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
