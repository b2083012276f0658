/*
 * Drives each screen by hand. After every simulated second on the main looper, it builds whichever
 * activity the current screen started, until MainActivity is reached. It then polls the web view
 * in real time. Nothing is asserted, so a run fails only on a thrown exception.
 */
package com.velvador.gameclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does and prints each screen that it reaches and the address
 * that the game's web view loads. Run with -Dhysdk.game_url=... (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity_First.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // The loop ends only once a MainActivity has been built. Each pass advances the main
        // looper clock by one second so that delayed splash transitions fire.
        while (!(screen instanceof MainActivity)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            screen = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        WebView view = (WebView) MainActivity.webView.getView();
        // The load may follow work on another thread, so this waits in real time for up to 10
        // seconds and runs posted main-thread work every 20 ms. On timeout the printed address is
        // null.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(view).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("game address loaded: " + shadowOf(view).getLastLoadedUrl());
    }
}
