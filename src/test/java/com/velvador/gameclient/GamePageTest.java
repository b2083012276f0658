/*
 * Covers what MainActivity does with the game address and with simple page calls. Results are read
 * from stored preferences, the shadow web view, started intents and the latest toast. Each test
 * starts from GameTestBase's reset state with the address property set.
 */
package com.velvador.gameclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.velvador.commonsdk_platformsdk.util.SharePreferencesUtil;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GamePageTest extends GameTestBase {

    @Test
    public void gameAddressIsKeptAndLoaded() {
        startGame();
        assertEquals(GAME_URL, SharePreferencesUtil.getString(activity, "game_url"));
        WebView view = (WebView) MainActivity.webView.getView();
        // An address under the game's server stays in the web view, because false means the load
        // is not overridden. The other host is taken over and, as the next assertion shows, handed
        // to a started activity as its data Uri.
        assertFalse(web().getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:8080/game/level2.html"));
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page"));
        assertEquals("https://other.example/page", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreachableServerOrEmptyAddressIsToasted() {
        // Without the property no address is available, and the test expects that to end in the
        // network toast. An empty property instead yields the toast for an unconfigured link.
        System.clearProperty("hysdk.game_url");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "网络出小差了，请开启或切换网络后重新打开游戏尝试".equals(ShadowToast.getTextOfLatestToast()));
        // The worker that fetched the address must not stay in the game's callback.
        waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(MainActivity.class.getName())));

        System.setProperty("hysdk.game_url", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "服务器未配置游戏链接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneParamHasEveryKey() throws Exception {
        startGame();
        JSONObject param = new JSONObject(MainActivity.jsBridge.getPhoneParam());
        for (String key : new String[]{"imei", "mac", "deviceId", "utma", "screen", "brand", "model", "os_version", "android_id"}) {
            // getString throws JSONException when a key is missing, so each call on its own fails
            // the test. The values themselves are not compared.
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
