/*
 * Checks through the page bridge that command 101 attaches a visible banner window aligned to the
 * bottom, and that command 103 makes the page's video callback run.
 */
package com.velvador.gameclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welratec.advert.AdvertApi;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AdsTest extends GameTestBase {

    @Test
    public void bannerShowsAtTheBottom() {
        startGame();
        MainActivity.jsBridge.commonNativeMethod("101", "", "");
        idleFor(0);
        // The banner view is private to the advert implementation, so reflection reads impl first
        // and then that object's mBannerView field.
        Object impl = ReflectionHelpers.getField(AdvertApi.getInstance(), "impl");
        ViewGroup banner = ReflectionHelpers.getField(impl, "mBannerView");
        assertTrue(banner.isAttachedToWindow());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        int gravity = ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity;
        // The mask keeps only the vertical gravity bits, so horizontal flags set alongside BOTTOM
        // do not fail the check.
        assertEquals(Gravity.BOTTOM, gravity & Gravity.VERTICAL_GRAVITY_MASK);
    }

    @Test
    public void finishedRewardVideoTellsThePage() {
        startGame();
        MainActivity.jsBridge.commonNativeMethod("103", "", "");
        idleFor(0);
        assertEquals("javascript:videoCallback(\"1\")", js());
    }
}
