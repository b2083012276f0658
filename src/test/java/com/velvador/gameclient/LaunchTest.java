/*
 * Checks the launch path screen by screen under Robolectric. The splash picture is read from the
 * resource id its content background was created from, and the main looper's clock is advanced to
 * fire delayed transitions. It also drives the buttons of PermissionUtil.goToSetting's dialog and
 * checks the intent or finish each one causes.
 */
package com.velvador.gameclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.garvitra.bygs.aligame.R;
import com.welratec.velvador.utils.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static int splashDrawable(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash picture is the background of the first child of android.R.id.content.
        // getCreatedFromResId gives that drawable's resource id for comparison with R.drawable
        // values.
        return shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId();
    }

    @Test
    public void launcherShowsFirstSplashThenOpensSplashActivity() {
        Activity first = Robolectric.buildActivity(SplashActivity_First.class, launcher()).setup().get();
        assertEquals(R.drawable.gowan_welecome_first, splashDrawable(first));
        // One simulated second is enough for the first splash to start SplashActivity and finish.
        // The second idle starts nothing more, so the transition fires only once.
        GameTestBase.idleFor(1000);
        assertEquals(SplashActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        GameTestBase.idleFor(1000);
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheLandscapeSplash() {
        Activity first = Robolectric.buildActivity(SplashActivity_First.class, launcher()).setup().get();
        assertEquals(R.drawable.gowan_welecome_land_first, splashDrawable(first));
    }

    @Test
    public void splashShowsItsPictureThenOpensTheGame() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(R.drawable.velvador_bg_bygs, splashDrawable(splash));
        GameTestBase.idleFor(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherIntentOnAnOlderTaskOnlyFinishes() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher());
        // This must be set before create, since the activity is already finishing once create
        // returns. After two simulated seconds it has still started nothing.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Activity splash = controller.create().get();
        assertTrue(splash.isFinishing());
        GameTestBase.idleFor(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void settingsDialogQuitsOrOpensAppDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtil.goToSetting(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the system's app details screen for this package through a
        // package: Uri, and the negative button finishes the activity. idleFor(0) runs the work
        // each click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameTestBase.idleFor(0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + activity.getPackageName(), details.getDataString());

        PermissionUtil.goToSetting(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameTestBase.idleFor(0);
        assertTrue(activity.isFinishing());
    }
}
