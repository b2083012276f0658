/*
 * Hosts an H5 game in a full-screen Tencent smtt WebView and connects it to a native SDK. onCreate
 * builds the web view, exposes jsBridge to page script, then starts the SDK. The SDK's init
 * callback fetches the game URL, and the login, logout and relogin callbacks either reload the
 * page or pass results to script through mHandler. Static fields such as mActivity, webView,
 * jsBridge, url and uid are shared by those callbacks, the handler and the static selectHeadIcon,
 * so onCreate must run before any of them. Avatar images from the camera or album are POSTed on a
 * background thread and the returned path goes back to script.
 */
package com.velvador.gameclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvador.commonsdk_platformsdk.util.FindResHelper;
import com.welratec.hycommonsdk.bean.ResultInfo;
import com.welratec.hycommonsdk.model.CommonSDKHttpCallback;
import com.welratec.hycommonsdk.model.CommonSdkCallBack;
import com.welratec.hycommonsdk.model.CommonSdkChargeInfo;
import com.welratec.hycommonsdk.model.CommonSdkInitInfo;
import com.welratec.hycommonsdk.present.HySDKManager;
import com.welratec.hycommonsdk.present.network.ApiClient;
import com.welratec.hycommonsdk.thread.ThreadManager;
import com.welratec.hycommonsdk.util.logutils.Logger;
import com.welratec.hycommonsdk.util.logutils.UIUtil;
import com.velvador.commonsdk_platformsdk.components.JsBridge;
import com.welratec.advert.AdvertApi;
import com.velvador.commonsdk_platformsdk.module.headicon.HeadIconApi;
import com.velvador.commonsdk_platformsdk.network.HttpClientApi;
import com.velvador.commonsdk_platformsdk.ui.HeadIconDialog;
import com.velvador.commonsdk_platformsdk.ui.MyWebView;
import com.velvador.commonsdk_platformsdk.util.FileUtils;
import com.velvador.commonsdk_platformsdk.util.SharePreferencesUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    public static final String TAG = "fq";
    /**
     * SharedPreferences key for the game URL last received from the server; onCreate reads it so a
     * URL exists before the server answers.
     */
    private static String SP_GAME_URL = "game_url";

    /**
     * 游戏地址
     */
    public static String url = "";
    /**
     * shell版本号
     */
    public static final int shell_version = 1;
    /**
     * Singleton SDK manager assigned in initNativeSdk; the lifecycle overrides and onKeyDown call
     * it, so they rely on onCreate having already run.
     */
    private HySDKManager manger;
    /**
     * Set in onCreate; the static handler, selectHeadIcon and the network callbacks reach the
     * activity only through this field.
     */
    public static Activity mActivity;
    /**
     * Single game web view, created in onCreate before initWeb and initView, which both need it.
     */
    public static MyWebView webView;
    /**
     * Non-null exactly while the fallback exit dialog is showing; showExitView checks it so a
     * second dialog is never opened.
     */
    private AlertDialog exitDialog;

    private RelativeLayout rootLayout;
    static FrameLayout frameLayout;
    private Activity activity;
    /**
     * Bottom-aligned container that initView stacks above the web view.
     */
    public static FrameLayout mExpressContainer;
    /**
     * 监听全局变量
     */
    public static boolean logining = false;
    /**
     * Set when the SDK reports an account switch (relogin code 4); nothing in this class resets
     * it.
     */
    public static boolean changeAccountIng = false;
    /**
     * Raw login JSON string from the latest loginOnFinish, stored whatever the result code.
     */
    public static Object loginObj;
    /**
     * Raw switch-account JSON, stored only after it parsed with both userId and platformChanleId.
     */
    public static Object changeAccountUserCache;
    /**
     * Current user id, taken from the login or switch JSON with the SDK's current user id as
     * fallback, and reset to empty on logout.
     */
    public static String uid = "";


    /**
     * Created in initWeb and registered with the page as huayangH5Client; the handler and the
     * logout callback call into page script through it.
     */
    public static JsBridge jsBridge;


    /**
     * Routes SDK and upload results to page script by message code. Code 0 sends the login JSON
     * and schedules 100 one second later, 100 reveals the web view, 2 sends an uploaded avatar
     * path, 1, 101 and 103 send their fixed code pairs, and 300 calls testJsMethod. The jsBridge
     * calls are wrapped in runOnUiThread because code 2 is sent from upload threads.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0://登陆成功的回调
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.commonJsMethod("1", "1", (String) msg.obj, null);
                            // Because of this delay, the web view becomes visible about a second
                            // after login even if page loading has not yet passed 10 percent.
                            mHandler.sendEmptyMessageDelayed(100, 1000);
                        }
                    });
                    break;
                case 1:
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.commonJsMethod("3", "3", null, null);
                        }
                    });

                    break;
                case 2://上传头像
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.commonJsMethod("8", "2", null, (String) msg.obj);
                        }
                    });
                    break;
                case 100:
                    // Only case 0 sends this code; onProgressChanged is the other path that shows
                    // the web view.
                    webView.setVisibility(View.VISIBLE);
                    break;
                case 101:
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.commonJsMethod("101", "101", null, null);
                        }
                    });
                    break;
                case 103:
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jsBridge.commonJsMethod("103", "103", null, null);
                        }
                    });


                    break;
                case 300:
                    jsBridge.testJsMethod();
                    break;
            }
        }
    };
    private View backgroundView;

    /**
     * Request code for the camera, shared by the permission result, the capture launch and
     * onActivityResult.
     */
    public static final int requestCarema = 999;
    /**
     * Fetched lazily in onResume; onPause relies on that, since onResume always runs before
     * onPause.
     */
    AudioManager audioManager;
    /**
     * Request code for picking from the album, matched in onActivityResult.
     */
    private static final int requestPhoto = 998;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout linearLayout = new LinearLayout(this);
        // getIdentifier returns 0 when the drawable is absent, and a 0 resource leaves the splash
        // layout without a background.
        int resId = getResources().getIdentifier("gowan_welecome", "drawable", getPackageName());
        linearLayout.setBackgroundResource(resId);
        // This splash layout stays only until initView replaces the content with rootLayout.
        setContentView(linearLayout);
        FindResHelper.init(this);
        activity = this;
        mActivity = this;
        // Cached URL from the previous run; initParam overwrites it once the server answers.
        url = SharePreferencesUtil.getString(mActivity, SP_GAME_URL);
        webView = new MyWebView(mActivity);

        // The order matters: initWeb builds jsBridge from webView, initView adds webView to the
        // layout, and initNativeSdk comes last because it starts the callbacks that use both.
        initWeb();
        AdvertApi.getInstance().initSDK(this);
        initView();
        initNativeSdk();

    }

    /**
     * Full-screen view with no background, hidden until a login fails; tapping anywhere on it
     * reopens the SDK login view and hides it again.
     */
    private static View reloginview;

    /**
     * Builds rootLayout with three children in drawing order: the black web view, the relogin
     * overlay and the bottom container, so later children cover earlier ones. The web view starts
     * INVISIBLE and is shown later by onProgressChanged or handler message 100.
     */
    @SuppressLint("ResourceType")
    private void initView() {

        FindResHelper.init(this);
        reloginview = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reloginview.setLayoutParams(layoutParams);
        reloginview.setVisibility(View.GONE);
        reloginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("识别到点击事件");
                manger.showLoginView(MainActivity.this, null);
                reloginview.setVisibility(View.GONE);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setBackgroundColor(Color.BLACK);
        rootLayout.addView(webView, lp);
        frameLayout = new FrameLayout(this);

        webView.setVisibility(View.INVISIBLE);
        setContentView(rootLayout);
        rootLayout.addView(reloginview, params);
        mExpressContainer = new FrameLayout(this);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(mExpressContainer, layoutParams1);
        mExpressContainer.bringToFront();
    }

    /**
     * Starts the SDK with game version 1 and debug off; the result arrives in
     * sdkCallBack.initOnFinish, which fetches the URL only on code 0.
     */
    private void initNativeSdk() {
        CommonSdkInitInfo info = new CommonSdkInitInfo();
        info.setGameVersion("1");
        info.setDebug(false);
        manger = HySDKManager.getInstance();
        manger.initCommonSdk(this, info, sdkCallBack);
        String chanleId = manger.getChanleId(this);
        Log.e("gowan", "channel: " + chanleId);
        this.info = new CommonSdkChargeInfo();

    }

    /**
     * Created empty in initNativeSdk; no fields are set on it in this class.
     */
    CommonSdkChargeInfo info;

    private CommonSdkCallBack sdkCallBack = new CommonSdkCallBack() {

        /**
         * @param message 回调信息
         * @param code 0成功
         */
        @Override
        public void initOnFinish(String message, int code) {
            System.out.println(message);
            Logger.d("initOnFinish:" + message + " code:" + code);
            // Any non-zero code stops here, so the URL is never fetched. Pages load only from
            // initParam and the logout and relogin callbacks, so the web view then stays empty.
            if (code == 0) {
                initParam();
            }
        }

        /**
         * @param loginGameObj 登录用户信息 JSON
         * @param code          0 成功，其他值需要重新登录
         */
        @Override
        public void loginOnFinish(String loginGameObj, int code) {
            // The raw JSON is kept in loginObj for every result, successful or not.
            logining = true;
            if (logining) {
                loginObj = loginGameObj;
            }
            // A non-zero code shows the relogin overlay, and the user's tap on it reopens the
            // login view.
            if (code != 0) {
                Logger.d("正在准备重新登录");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloginview.setVisibility(View.VISIBLE);
                        reloginview.bringToFront();
                    }
                });
            } else {
                try {
                    JSONObject object = new JSONObject(loginGameObj);
                    // getString throws when userId is absent, and getInt below throws when
                    // platformChanleId is absent or is not an int. Either case jumps to the catch,
                    // so no login message reaches the page.
                    uid = object.getString("userId");
                    Logger.d("uid: " + uid,"commonsdk");
                    int i = object.getInt("platformChanleId");
                    // An empty userId falls back to the SDK's current user. If that is empty too,
                    // the login view is shown, but the success message below is still sent.
                    if (TextUtils.isEmpty(uid)) {
                        uid = manger.getCurrentUserId();
                        if (TextUtils.isEmpty(uid)) {
                            manger.showLoginView(MainActivity.this, null);
                        }
                    }
                    Logger.d("onLoginSuc");
                    Message m = new Message();
                    m.obj = loginGameObj;
                    m.what = 0;
                    // Delayed one second; case 0 then forwards the JSON to script and schedules
                    // the reveal a second later, about two seconds after this callback.
                    mHandler.sendMessageDelayed(m, 1000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }

        @Override
        public void logoutOnFinish(String logoutGameObj, int code) {
            // On success the uid is cleared, script is told with a statusCode 0 JSON, and the game
            // page reloads from url; other codes are ignored.
            if (code == 0) {
                uid = "";
                jsBridge.commonJsMethod("4", "2", "{\"statusCode\":0,\"status\":\"注销\"}", null);
                webView.loadUrl(url);
                webView.clearCache(true);
            }
        }


        /**
         * 退出游戏回调
         *
         * @param message
         * @param code    0 确认退出
         */
        @Override
        public void exitViewOnFinish(String message, int code) {
            // Code 0 from the SDK's exit view finishes the activity and then ends the whole
            // process.
            if (code == 0) {
                finish();
                System.exit(0);
            }
        }


        @Override
        public void chargeOnFinish(String message, int code) {
            if (code == 0) {
                Logger.d("chargeOnFinish:" + message);
            }
        }

        @Override
        public void ReloginOnFinish(String changeAccountUserCache, int code) {
            // Codes 0 and 3 reload the game page, 4 reloads it and records the switched account,
            // and 1 or any other code does nothing.
            switch (code) {
                case 0:
                case 3:
                    Logger.d("收到回调，立即退出游戏回到登陆页面，让用户重新调用sdk登陆页面");
                    webView.loadUrl(url);
                    webView.clearCache(true);
                    break;
                case 1:
                    break;
                case 4://切换账号
                    webView.loadUrl(url);
                    webView.clearCache(true);
                    // The flag is set before parsing, so it stays true even when the JSON below is
                    // malformed.
                    changeAccountIng = true;
                    try {
                        JSONObject object = new JSONObject(changeAccountUserCache);
                        uid = object.getString("userId");
                        int i = object.getInt("platformChanleId");
                        if (TextUtils.isEmpty(uid)) {
                            uid = manger.getCurrentUserId();
                            if (TextUtils.isEmpty(uid)) {
                                manger.showLoginView(MainActivity.this, null);
                            }
                        }
                        // Reached only when both userId and platformChanleId parsed; a
                        // JSONException leaves the previous cached value in place.
                        MainActivity.changeAccountUserCache = changeAccountUserCache;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }

        }

    };

    /**
     * Fetches the game URL on a ThreadManager worker. With code 1 and non-empty data it reads the
     * url field, caches it in preferences and loads it on the UI thread. Any other code shows a
     * network toast, and empty data does nothing.
     */
    private void initParam() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().getgameurl(mActivity, new CommonSDKHttpCallback() {
                    @Override
                    public void onResult(ResultInfo resultInfo, String rawJsonResponse) {
                        if (resultInfo.code != 1) {
                            resultInfo.msg = "网络出小差了，请开启或切换网络后重新打开游戏尝试";
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActivity, resultInfo.msg, Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }
                        if (!TextUtils.isEmpty(resultInfo.data)) {
                            try {
                                // optString yields an empty string when url is missing, which
                                // takes the toast branch; the static field is assigned before that
                                // check.
                                url = new JSONObject(resultInfo.data.trim()).optString("url");
                                if (TextUtils.isEmpty(url)) {
                                    UIUtil.toastShortOnMain(mActivity, "服务器未配置游戏链接");
                                } else {
                                    SharePreferencesUtil.setString(mActivity, SP_GAME_URL, url);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Loads only when the web view has no URL yet or shows
                                            // a different one, so a page already on this URL is
                                            // not reloaded.
                                            if (TextUtils.isEmpty(webView.getUrl()) || !webView.getUrl().equals(url)) {
                                                webView.loadUrl(url);
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("fq", "获取链接异常");
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Connects jsBridge to page script, keeps game-host navigation inside the web view, and
     * reveals the view once loading passes 10 percent.
     */
    private void initWeb() {

        jsBridge = JsBridge.GetIntances(activity, webView);

        // Pages loaded in this web view can call jsBridge methods through the global name
        // huayangH5Client.
        webView.addJavascriptInterface(jsBridge, "huayangH5Client");

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "准备加载:" + url);
                // 只有游戏自己域名的页面留在这里，能调用 huayangH5Client；其他页面交给系统浏览器
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(MainActivity.url).getHost())) {
                    return false;
                }
                try {
                    // When no app can handle the link, the exception is only logged, and returning
                    // true still stops the web view from loading it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Log.d(TAG, "开始加载" + url);

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Logger.d("结束加载:" + url);

            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.d("进度.." + newProgress);
                // Reveals the hidden web view at the first progress report above 10, for example
                // 11; until then the black root background shows.
                if (webView.getVisibility() != View.VISIBLE && newProgress > 10) {
                    webView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }
        });


    }


    /**
     * The back key is always consumed. The SDK's own exit view is used when it has one, and its
     * result comes back in exitViewOnFinish; otherwise the local dialog is shown. Other keys keep
     * their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (manger.hasExitView(this)) {
                manger.showExitView(this);
                return true;
            } else {
                showExitView(mActivity);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shows a non-cancelable confirm dialog: the positive button continues the game, and the
     * neutral button finishes the activity and kills the process. Only the buttons can dismiss it,
     * and each one resets exitDialog, so the guard below stays accurate.
     */
    public void showExitView(final Activity context) {
        if (exitDialog != null) {
            Log.d("gowan", "已弹出");
            return;
        }
        AlertDialog.Builder builder;
        // Uses the Material dialog theme from API 21 and Holo light before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setMessage("确定退出游戏?");
        builder.setCancelable(false);
        builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("gowan", "点击了继续游戏");
                exitDialog = null;
            }
        });

        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d("gowan", "点击了退出游戏");
                exitDialog = null;
                context.finish();
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });

        exitDialog = builder.create();
        exitDialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        manger.onNewIntent(intent);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * This and the nearby lifecycle overrides forward each event to the SDK manager after the
     * framework call.
     */
    @Override
    protected void onStart() {
        super.onStart();

        manger.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        manger.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the SDK floating view and resumes the web view; onPause reverses both.
        manger.controlFlowView(this, true);
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        if (null == audioManager) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

    }

    //monitor audio changes
    private AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
        // Focus changes are ignored; the listener is only there because requestAudioFocus takes
        // one.
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * Hides the SDK floating view, pauses the web view, then requests transient audio focus on the
     * music stream, all before super.onPause.
     */
    @Override
    protected void onPause() {
        manger.controlFlowView(this, false);
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onPause();
            int count = 0;
            while (true) {
                // Requests repeat with no delay until one is granted; audioManager was set in
                // onResume, which always precedes onPause.
                int ret = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.d("fq", "I get Audio right: ");
                    break;
                }
                // give up after 10 attempts
                count++;
                if (count >= 10) {
                    break;
                }
            }
        }
        super.onPause();


    }

    @Override
    protected void onStop() {
        super.onStop();

        manger.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        manger.onDestroy(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        manger.onConfigurationChanged(newConfig);
    }

    /**
     * Handles only the camera request code: if permission is granted it opens the camera and
     * stores its path, and if denied it shows a toast. Other codes are left without action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == requestCarema) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhtotPath = HeadIconApi.getInstance().getImgFromCamra(mActivity, requestCarema);
            } else {
                Toast.makeText(this, "打开相机失败，请允许相机权限后再试", Toast.LENGTH_SHORT).show();
                return;
            }

        }
    }

    /**
     * Holds whatever getImgFromCamra returned for the latest camera launch.
     */
    static String mPhtotPath;

    /**
     * Every result goes to the SDK first. Album and camera results are then uploaded, each on a
     * new thread. The path field of the POST response becomes handler message 2, which passes it
     * to script. Any exception, such as a null file path or a non-JSON reply, is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        manger.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestPhoto:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // Resolves the picked content URI to a file path on the UI thread; only the
                    // network upload runs on the new thread.
                    final String filePath = FileUtils.getRealPathFromURI(this, data.getData());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File file = new File(filePath);
                                String body = HttpClientApi.post(getUploadUrl(), file);
                                JSONObject object = new JSONObject(body);
                                // optString gives an empty string when path is missing, and that
                                // empty string is still sent to script.
                                String path = object.optString("path");
                                Message message = new Message();
                                message.obj = path;
                                message.what = 2;
                                mHandler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }

                break;
            case requestCarema:
                if (data == null || data.getExtras() == null) {
                    break;
                }
                Bundle extras = data.getExtras();
                // The capture result carries its image as a Bitmap under the data extra, which is
                // compressed to a file before upload.
                final Bitmap bitmap = (Bitmap) extras.get("data");
                if (bitmap != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String body = HttpClientApi.post(getUploadUrl(), compressImage(bitmap));
                                JSONObject object = new JSONObject(body);
                                String path = object.optString("path");
                                Message message = new Message();
                                message.obj = path;
                                message.what = 2;
                                mHandler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
        }
    }

    /**
     * 头像上传地址，取自 meta-data upload_url
     */
    public String getUploadUrl() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("upload_url");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns empty when the package lookup fails, and the POST then gets an empty string
            // as its target.
            return "";
        }
    }

    /**
     * Static entry point that works through mActivity. The first listener launches the camera and
     * the second opens the album; each closes the dialog, and the result returns to
     * onActivityResult under requestCarema or requestPhoto.
     */
    public static void selectHeadIcon() {
        HeadIconDialog.showHeadIcon(mActivity, requestCarema, requestPhoto, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhtotPath = HeadIconApi.getInstance().getImgFromCamra(mActivity, requestCarema);
                HeadIconDialog.DismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadIconApi.getInstance().getImgFromAlbum(mActivity, requestPhoto);
                HeadIconDialog.DismissDialog();
            }
        });
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering quality by 10 per pass from 100 until the size is at
     * most 20 KB by integer division. It then writes the bytes to the external storage root under
     * a timestamp name.
     */
    public File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Because of integer division, up to 21,503 bytes pass, since 21,503 / 1024 is 20. A first
        // encode of 60,000 bytes (58 KB) leads to quality 90, then 80, and so on.
        int options = 100;
        //循环判断如果压缩后图片是否大于20kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 20) {
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        // Names have one-second resolution, so two calls within the same second write the same
        // file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = format.format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
        FileOutputStream fos = null;
        // Failures to open or write the file are only logged; the File is returned either way.
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("=-=-=-=-=-", "compressImage: " + file);
        return file;
    }


}
