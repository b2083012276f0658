/*
 * Shared base for game tests that starts MainActivity under Robolectric and offers helpers over
 * the shadow web view and the main looper. State lives in static fields, so every test first
 * clears it and sets the game address property, and the property is removed afterwards. waitFor is
 * the way to await work done on other threads, since it both runs the main looper and sleeps in
 * real time.
 */
package com.velvador.gameclient;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.velvador.commonsdk_platformsdk.components.JsBridge;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Starts MainActivity as the app does, against the channel SDK stand-in's game-address setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    static final String GAME_URL = "http://127.0.0.1:8080/game/index.html";

    MainActivity activity;

    @Before
    public void resetGameState() {
        // JsBridge and MainActivity keep their state in static fields, which outlive a test here.
        ReflectionHelpers.setStaticField(JsBridge.class, "mJsBridge", null);
        MainActivity.logining = false;
        MainActivity.changeAccountIng = false;
        MainActivity.loginObj = null;
        MainActivity.changeAccountUserCache = null;
        MainActivity.uid = "";
        // MainActivity gets the game address from this property, so it must be set before
        // startGame builds the activity.
        System.setProperty("hysdk.game_url", GAME_URL);
    }

    @After
    public void clearGameUrl() {
        System.clearProperty("hysdk.game_url");
    }

    MainActivity startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity counts as ready only once the web view's last loaded URL equals GAME_URL.
        waitFor(() -> GAME_URL.equals(web().getLastLoadedUrl()));
        return activity;
    }

    static ShadowWebView web() {
        return shadowOf((WebView) MainActivity.webView.getView());
    }

    static String js() {
        return web().getLastEvaluatedJavascript();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls every 10 ms for up to 10 seconds and runs queued main-looper tasks each round. On
     * timeout the last evaluated script goes into the error to show how far the page got.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last script: " + js());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }
}
