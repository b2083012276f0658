// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: sign-in is a plain
// account dialog, billing always answers unpaid, role-data reports and the forum are only logged, and
// there is no SDK exit view.
package com.welratec.hycommonsdk.present;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.EditText;

import com.welratec.hycommonsdk.model.CommonSdkCallBack;
import com.welratec.hycommonsdk.model.CommonSdkChargeInfo;
import com.welratec.hycommonsdk.model.CommonSdkExtendData;
import com.welratec.hycommonsdk.model.CommonSdkInitInfo;
import com.welratec.hycommonsdk.present.apiinteface.HyGameCallBack;
import com.welratec.hycommonsdk.util.logutils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HySDKManager {
    private static final HySDKManager INSTANCE = new HySDKManager();
    private static final int CHANNEL_ID = 1;

    private CommonSdkCallBack callBack;
    private String currentUserId = "";

    public static HySDKManager getInstance() {
        return INSTANCE;
    }

    public void initGamesApi(Application application) {
    }

    public void initPluginInAppcation(Context context) {
    }

    public void initWelcomeActivity(Activity activity, HyGameCallBack callBack) {
        callBack.onSuccess();
    }

    public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
        this.callBack = callBack;
        Logger.d("initCommonSdk: " + info);
        callBack.initOnFinish("init ok", 0);
    }

    public String getChanleId(Context context) {
        return String.valueOf(CHANNEL_ID);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void showLoginView(Activity activity, Object extra) {
        final EditText account = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentUserId = account.getText().toString().trim();
                        try {
                            String login = new JSONObject().put("userId", currentUserId)
                                    .put("platformChanleId", CHANNEL_ID).toString();
                            callBack.loginOnFinish(login, 0);
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.loginOnFinish("{}", -1);
                    }
                })
                .show();
    }

    /** There is no billing here: every order is answered unpaid. */
    public void showChargeView(Activity activity, CommonSdkChargeInfo info) {
        Logger.d("showChargeView: " + info);
        callBack.chargeOnFinish("unpaid", -1);
    }

    public void sendExtendData(Activity activity, CommonSdkExtendData data) {
        Logger.d("sendExtendData: " + data);
    }

    public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData data) {
        Logger.d("sendExtendDataRoleCreate: " + data);
    }

    public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData data) {
        Logger.d("sendExtendDataRoleLevelUpdate: " + data);
    }

    public void openImmersive() {
        Logger.d("openImmersive: forum opens");
    }

    public boolean hasExitView(Activity activity) {
        return false;
    }

    public void showExitView(Activity activity) {
        callBack.exitViewOnFinish("exit", 0);
    }

    public void controlFlowView(Activity activity, boolean show) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
