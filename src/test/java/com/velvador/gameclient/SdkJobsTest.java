/*
 * Drives page-to-SDK commands through jsBridge.commonNativeMethod, passing a command id, a JSON
 * parameter and a token. The checks cover the script evaluated back in the web view,
 * MainActivity's static fields, the dialogs shown and the log lines the SDK calls write. Login
 * goes through an alert dialog with one text field, which login() fills and confirms.
 */
package com.velvador.gameclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.welratec.hycommonsdk.model.CommonSdkCallBack;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class SdkJobsTest extends GameTestBase {

    private static AlertDialog login(String account) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper without advancing time.
        idleFor(0);
        return dialog;
    }

    @Test
    public void loginAnswersThePageWithItsTokenAndShowsTheGame() {
        startGame();
        // The game view stays hidden until a login succeeds.
        assertEquals(View.INVISIBLE, MainActivity.webView.getVisibility());
        MainActivity.jsBridge.commonNativeMethod("1", "", "tok-1");
        login("player7");
        // The page answer is checked after one simulated second, and the view becomes visible only
        // after a further second, so both steps are timed rather than immediate.
        idleFor(1000);
        assertEquals("javascript:jsBridge({\"statusCode\":0,\"param\":{\"userId\":\"player7\",\"platformChanleId\":1},"
                + "\"token\":\"tok-1\",\"callback\":\"1\"})", js());
        idleFor(1000);
        assertEquals(View.VISIBLE, MainActivity.webView.getVisibility());
        assertEquals("player7", MainActivity.uid);
    }

    @Test
    public void recreatedGameAnswersOnItsOwnPage() {
        startGame();
        // Starting twice builds a second MainActivity while the static state survives. The answer
        // must still reach the newest page, which js() reads through MainActivity.webView.
        startGame();
        MainActivity.jsBridge.commonNativeMethod("1", "", "tok-1");
        login("player7");
        idleFor(1000);
        assertTrue(js().contains("\"userId\":\"player7\""));
    }

    @Test
    public void refusedOrEmptyLoginAsksAgain() {
        startGame();
        MainActivity.jsBridge.commonNativeMethod("1", "", "tok-1");
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Refusing the login shows the relogin view. Clicking it hides the view and opens a fresh
        // login dialog, and an empty account likewise opens yet another dialog.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        View relogin = ReflectionHelpers.getStaticField(MainActivity.class, "reloginview");
        assertEquals(View.VISIBLE, relogin.getVisibility());
        relogin.performClick();
        assertEquals(View.GONE, relogin.getVisibility());
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        login("");
        assertNotSame(second, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void logoutReloginAndSwitchAccountReloadTheGame() {
        startGame();
        // sdkCallBack is private, so reflection fetches it and the test then invokes its callbacks
        // directly.
        CommonSdkCallBack sdk = ReflectionHelpers.getField(activity, "sdkCallBack");
        MainActivity.uid = "player7";
        MainActivity.jsBridge.commonNativeMethod("4", "", "tok-out");
        MainActivity.webView.loadUrl("http://127.0.0.1:8080/game/level2");
        // Command 4 stores the token, which the logout answer carries with callback 2. Logout
        // clears uid and reloads GAME_URL even after the page has moved on to level2.
        sdk.logoutOnFinish("", 0);
        idleFor(0);
        assertEquals("", MainActivity.uid);
        assertEquals(GAME_URL, web().getLastLoadedUrl());
        assertEquals("javascript:jsBridge({\"statusCode\":0,\"param\":{\"statusCode\":0,\"status\":\"注销\"},"
                + "\"token\":\"tok-out\",\"callback\":\"2\"})", js());

        MainActivity.uid = "player7";
        MainActivity.webView.loadUrl("http://127.0.0.1:8080/game/level2");
        // A relogin with empty data and code 0 reloads the game but keeps uid. With user JSON and
        // code 4, uid becomes the new user, and the next login command answers with that user
        // without a dialog.
        sdk.ReloginOnFinish("", 0);
        assertEquals(GAME_URL, web().getLastLoadedUrl());
        assertEquals("player7", MainActivity.uid);

        MainActivity.webView.loadUrl("http://127.0.0.1:8080/game/level2");
        sdk.ReloginOnFinish("{\"userId\":\"player8\",\"platformChanleId\":1}", 4);
        assertEquals(GAME_URL, web().getLastLoadedUrl());
        assertEquals("player8", MainActivity.uid);
        MainActivity.jsBridge.commonNativeMethod("1", "", "tok-2");
        idleFor(1000);
        assertEquals("javascript:jsBridge({\"statusCode\":0,\"param\":{\"userId\":\"player8\",\"platformChanleId\":1},"
                + "\"token\":\"tok-2\",\"callback\":\"1\"})", js());
    }

    @Test
    public void payHandsTheOrderToBillingWhichAnswersUnpaid() {
        startGame();
        // The money of 650 is logged as money=6, which matches integer division by 100 dropping
        // the remaining 50.
        MainActivity.jsBridge.commonNativeMethod("3", "{\"money\":650,\"product_id\":\"p1\",\"product_name\":\"钻石\","
                + "\"cp_bill\":\"o-9\",\"role_id\":\"r1\"}", "tok-3");
        assertTrue(logged("showChargeView: CommonSdkChargeInfo{money=6, goods_id=p1, goods_name=钻石, cp_order_id=o-9"));
        assertTrue(logged("role_id=r1"));
        assertTrue(logged("goods_count=1}"));
        // No chargeOnFinish line is logged, so the payment is never reported as finished.
        assertFalse(logged("chargeOnFinish:"));
    }

    @Test
    public void roleDataReachesItsReportAndBadJsonIsDropped() {
        startGame();
        String role = "\"role_id\":\"r1\",\"role_name\":\"剑客\",\"role_level\":\"12\",\"server_id\":\"s3\"}";
        // Each of the three dataType values reaches a different report call. Text that is not JSON
        // makes no report, so exactly three sendExtend lines appear.
        MainActivity.jsBridge.commonNativeMethod("2", "{\"dataType\":1," + role, "");
        MainActivity.jsBridge.commonNativeMethod("2", "{\"dataType\":2," + role, "");
        MainActivity.jsBridge.commonNativeMethod("2", "{\"dataType\":3," + role, "");
        MainActivity.jsBridge.commonNativeMethod("2", "not json", "");
        String fields = ": CommonSdkExtendData{roleId=r1, roleName=剑客, roleLevel=12, serverId=s3";
        assertTrue(logged("sendExtendData" + fields));
        assertTrue(logged("sendExtendDataRoleCreate" + fields));
        assertTrue(logged("sendExtendDataRoleLevelUpdate" + fields));
        assertEquals(3, ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith("sendExtend")).count());
    }

    @Test
    public void backAsksBeforeExitAndPageExitQuits() {
        startGame();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        // Confirming the back dialog leaves the activity unfinished at this point. Quitting is
        // checked through command 7 below.
        assertFalse(activity.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // The security manager allows every permission except exit, where checkExit throws. The
        // test therefore survives System.exit and can read its status, and the previous manager is
        // restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            MainActivity.jsBridge.commonNativeMethod("7", "", "");
            fail("the game did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The activity is already finishing when exit is attempted.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forumOpens() {
        startGame();
        MainActivity.jsBridge.commonNativeMethod("5", "", "");
        // Command 5 is observed only through the openImmersive log line.
        assertTrue(logged("openImmersive"));
    }
}
