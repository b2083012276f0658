/*
 * Connects a web game running in a WebView to the native platform SDK and the ad SDK. Page script
 * calls commonNativeMethod with a numeric method id, payload JSON and a token. The bridge stores
 * the token for that kind of action and posts the SDK work to the UI thread. commonJsMethod sends
 * results back by building a JSON envelope with the saved token and running the page's jsBridge
 * function, or a dedicated script callback for video and head-icon results. One cached instance is
 * shared, and it is rebuilt whenever a different Activity or WebView is passed in.
 */
package com.velvador.commonsdk_platformsdk.components;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welratec.hycommonsdk.model.CommonSdkChargeInfo;
import com.welratec.hycommonsdk.model.CommonSdkExtendData;
import com.welratec.hycommonsdk.present.HySDKManager;
import com.google.gson.JsonObject;
import com.welratec.advert.AdvertApi;
import com.velvador.commonsdk_platformsdk.util.GsonUtil;
import com.velvador.commonsdk_platformsdk.util.PhoneInfo;
import com.velvador.gameclient.MainActivity;
import com.welratec.velvador.utils.TToast;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Tokens received with login, logout and pay requests. commonJsMethod sends the matching one
     * back to the page, so each field holds only the most recent request of its kind.
     */
    private String loginToken;
    private String logoutToken;
    private String chargeToken;
    /**
     * Raw pay JSON from the last pay request. The pay callback returns it as its param instead of
     * the data passed to commonJsMethod.
     */
    private String chargeInfo;
    private static JsBridge mJsBridge;
    private Activity mActivity;
    private WebView mWebView;
    /**
     * Ids of the native methods this bridge supports, filled once per instance by initsupport.
     */
    ArrayList<String> supportsMethod;
    /**
     * Method id of the last head-icon request ("8"). It is sent as the first argument of
     * upPicCallback and androidCallBack. Until such a request arrives it is null, and
     * String.valueOf turns that into the text "null".
     */
    String count;
    /**
     * On message 1000 it reloads MainActivity's page and then clears the WebView cache. Other
     * message codes are ignored. The no-argument Handler binds to the looper of the thread that
     * creates this bridge.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000){
                MainActivity.webView.loadUrl(MainActivity.url);//加载url
                //清除缓存
                MainActivity.webView.clearCache(true);

            }
        }

    };
    public static JsBridge GetIntances(Activity activity, WebView webView) {
        // Compares by identity, so a recreated Activity or a new WebView gets a fresh bridge
        // pointing at its own views. Otherwise the stored tokens and count carry over between
        // calls.
        if (mJsBridge == null || mJsBridge.mActivity != activity || mJsBridge.mWebView != webView) {
            mJsBridge = new JsBridge(activity, webView);
        }
        return mJsBridge;
    }

    private JsBridge(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        initsupport();
    }

    private void initsupport() {
        supportsMethod = new ArrayList<>();
        supportsMethod.add(NativeMethod.LOGIN);//Login
        supportsMethod.add(NativeMethod.LOGOUT);//Logout
        supportsMethod.add(NativeMethod.PAY);//Pay
        supportsMethod.add(NativeMethod.SUBMIT_DATA);//Upload Data
        supportsMethod.add(NativeMethod.EXIT);//Exit
        supportsMethod.add(NativeMethod.FORUM);//Forum
        supportsMethod.add(NativeMethod.UPLOAD_HEAD_ICON);//UPLOAD_HEAD_ICON

    }


    /**
     * Entry point called from page script, possibly off the UI thread, which is why every SDK call
     * is posted through runOnUiThread. It returns an empty string for every id except the
     * head-icon upload.
     */
    @JavascriptInterface
    public  String commonNativeMethod(String nativeMethodId, String nativeMethodData,String loginToken) {
        Log.d("fq", "nativeMethodId:" + nativeMethodId + " nativeMethodData:" + nativeMethodData+" token:"+loginToken);
        switch (nativeMethodId) {
            case NativeMethod.LOGIN:
                // Saved before branching so the later login callback can send it back.
                this.loginToken = loginToken;
                // When MainActivity already holds a pending login result, it is sent to the page
                // at once instead of opening the login view. commonJsMethod with id "1" then
                // clears the logining flag.
                if(MainActivity.logining){
                    //sdk返回CP的登录回调
                    MainActivity.jsBridge.commonJsMethod("1", NativeMethod.LOGIN, (String) MainActivity.loginObj, null);
                }else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // During an account switch with a cached user, that user is handed to
                            // MainActivity.mHandler as message 0 after a one-second delay instead
                            // of showing the SDK login view.
                            if (MainActivity.changeAccountIng&&MainActivity.changeAccountUserCache!=null){
                                Message message = new Message();
                                message.obj = MainActivity.changeAccountUserCache;
                                message.what = 0;
                                MainActivity.mHandler.sendMessageDelayed(message,1000);
                            }else {
                                HySDKManager.getInstance().showLoginView(mActivity, null);
                            }
                        }
                    });

                }

                break;
            case NativeMethod.LOGOUT:
                // Only records the token. A reply is sent here only when a login result is
                // pending, and that reply is the login callback.
                logoutToken = loginToken;
                if(MainActivity.logining){
                    //sdk返回CP的登录回调
                    MainActivity.jsBridge.commonJsMethod("1", NativeMethod.LOGIN, (String) MainActivity.loginObj, null);
                }

                break;

            case NativeMethod.PAY:
                chargeToken = loginToken;
                // Kept so that the pay callback can return the original order data.
                chargeInfo = nativeMethodData;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonSdkChargeInfo payInfo = createPayPram(nativeMethodData);
                        // createPayPram returns null on malformed JSON, and in that case no charge
                        // view opens.
                        if (payInfo != null) {
                            HySDKManager.getInstance().showChargeView(mActivity, payInfo);
                        }
                    }
                });
                break;
            case NativeMethod.SUBMIT_DATA://上报数据
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitGameData(nativeMethodData);
                    }
                });
                break;
            case NativeMethod.EXIT://退出游戏
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the SDK's own exit dialog when there is one. Only when the SDK
                        // reports none does the app finish and end the process.
                        if(HySDKManager.getInstance().hasExitView(mActivity)){
                            HySDKManager.getInstance().showExitView(mActivity);
                        }else {
                            exit();
                        }
                    }
                });
                break;
            case NativeMethod.UPLOAD_HEAD_ICON://上传头像
                // Remembers the request id so upPicCallback can tag the image result later.
                count = nativeMethodId;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.selectHeadIcon();
                    }
                });
                return "\"http:\\/\\/cdn.example\\/40abf202009011030105836.png\"";
            case NativeMethod.FORUM:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HySDKManager.getInstance().openImmersive();
                    }
                });
                break;
            // Ids 101 to 103 are ad actions not listed in NativeMethod. 101 shows a banner in
            // MainActivity's container, 102 posts an empty task, and 103 starts a rewarded video.
            case "101":
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //显示banner
                        AdvertApi.getInstance().showBannerExpressAd(mActivity, MainActivity.mExpressContainer);
                    }
                });
                break;
            case "102":
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
            case "103":
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //显示激励视频广告
                        AdvertApi.getInstance().showRewardVideoAd();
                    }
                });
                break;
            // Unknown ids, including REAL_NAME, do nothing and return an empty string.
            default:
                break;
        }

        return "";
    }

    /**
     * Parses the page's role JSON into CommonSdkExtendData and reports it as an enter, create or
     * level-up event chosen by dataType. Any other dataType reports nothing, and input that fails
     * to parse is logged and dropped. Missing fields fall back to placeholder defaults, so
     * {"dataType":2,"role_id":"7"} reports a role creation for role 7 at level 1 on server 1.
     */
    public void submitGameData(String nativeMethodData) {
        CommonSdkExtendData gameData = new CommonSdkExtendData();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(nativeMethodData);
        } catch (Exception e) {
            Log.d("fq",e.toString());
            return;
        }
        //数据类型 1=进入游戏 2=创建角色 3=角色升级
        int dataType = jsonObject.optInt("dataType", 1);
        String role_id = jsonObject.optString("role_id","RoleId");
        String role_name = jsonObject.optString("role_name","无") ;
        String role_level = jsonObject.optString("role_level","1");
        String server_id = jsonObject.optString("server_id","1");
        String server_name = jsonObject.optString("server_name","服务器名称");
        String vip_level = jsonObject.optString("vip_level","0");
        // Defaults to the current time in Unix seconds. The empty check below also covers a key
        // that is present but holds "", which likewise becomes the current seconds.
        String role_ctime = jsonObject.optString("role_ctime",System.currentTimeMillis()/1000+"");
        String remain_coin = jsonObject.optString("remain_coin","remain_coin");
        String party= jsonObject.optString("party","party");
        String role_ctime2 = "";
        if(TextUtils.isEmpty(role_ctime))
        {
            role_ctime2 = String.valueOf(System.currentTimeMillis()/1000);
        }
        else{
            role_ctime2 = role_ctime;
        }
        String userMoney = jsonObject.optString("userMoney");
        gameData.setRoleId(role_id);
        gameData.setRoleName(role_name);
        gameData.setRoleLevel(role_level);
        gameData.setServerId(server_id);
        gameData.setServerName(server_name);
        gameData.setVipLevel(vip_level);
        gameData.setUserMoney(userMoney);
        gameData.setRoleCTime(role_ctime2);
        gameData.setUserMoney(remain_coin);
        gameData.setParty_name(party);
        Log.d("fq", "上报数据:"+gameData.toString());
        //游戏数据上报
        switch (dataType){
            case 1://进入游戏
                HySDKManager.getInstance().sendExtendData(mActivity, gameData);
                break;
            case 2://创建角色
                HySDKManager.getInstance().sendExtendDataRoleCreate(mActivity, gameData);
                break;
            case 3://升级
                HySDKManager.getInstance().sendExtendDataRoleLevelUpdate(mActivity, gameData);
                break;
        }
    }

    /**
     * Finishes the Activity and then terminates the whole process with status 0, so nothing after
     * this call runs.
     */
    private void exit() {
        mActivity.finish();
        System.exit(0);
    }


    /**
     * Calls the page's androidCallBack with the stored count, quoted as a JSON string, plus three
     * fixed "3" arguments, and logs what the script returns.
     */
    public void testJsMethod() {
        Log.d("gowan", "cpimt:" + count);
        String call = "javascript:androidCallBack(" + JSONObject.quote(String.valueOf(count)) + ",\"3\",\"3\",\"3\")";
        mWebView.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d("fq",value);
            }
        });
    }


    /**
     * Sends a native result back to the page. Id "1" also clears MainActivity.logining and
     * attaches the login token. "4" attaches the logout token. "3" attaches the pay token and
     * replaces jsMethodData with the stored pay JSON. Id "103" only invokes videoCallback, and id
     * "8" with non-null callBackData only invokes upPicCallback. Both of these return before the
     * envelope is built.
     */
    public void commonJsMethod(String nativeMethodId, String jsMethodId, String jsMethodData, String callBackData) {


        Log.d("fq", " jsMethodId:" + jsMethodId + " jsMethodData:" + jsMethodData);
        //判断webView是否为空，若为空表示，游戏还没加载初始化成功
        if (mWebView == null) {
            return;
        }

        String token = null;
        JSONObject jsonObject = new JSONObject();
        if (nativeMethodId == "1")
        {
            //登录
            MainActivity.logining = false;
            token = loginToken;
        } else if (nativeMethodId == "4") {
            //退出
            token = logoutToken;
        } else if (nativeMethodId == "3") {
            //支付
            token = chargeToken;
            jsMethodData =chargeInfo;
        }
        else if (nativeMethodId == "103") {
            try {
                String videoCallbackString= "javascript:videoCallback(\"1\")";
                mWebView.evaluateJavascript(videoCallbackString, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                       Log.d("fq",value);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Both arguments go through JSONObject.quote, so quotes or backslashes in the image data
        // cannot end the script string early.
        if (callBackData != null && nativeMethodId == "8") {
            String callBackString;
            Log.d("fq", "callBackString:" + callBackData);
            try {

                callBackString= "javascript:upPicCallback(" + JSONObject.quote(String.valueOf(count)) + "," + JSONObject.quote(callBackData) + ")";
                mWebView.evaluateJavascript(callBackString, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d("fq",value);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            //直接返回 不会再走后面
            return;
        }
        try {
            // jsMethodData must be a JSON object. If it does not parse, the exception is logged
            // and the envelope stays empty, so the page receives {} with no status, token or
            // callback.
            JSONObject jsParam = new JSONObject(jsMethodData);
            jsonObject.put("statusCode", 0);//业务执行状态 0 = 成功 -1 = 失败
            jsonObject.put("param", jsParam);
            // org.json removes a key when it is given null, so replies for ids other than 1, 3 and
            // 4 carry no token field.
            jsonObject.put("token", token);
            jsonObject.put("callback", jsMethodId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callBackString = jsonObject.toString();
        Log.d("fq", "callBackString:" + callBackString);
        // The envelope is inserted as a bare object literal, e.g.
        // javascript:jsBridge({"statusCode":0,"param":{...},"token":"t","callback":"x"}). It is
        // posted to the UI thread because this method may be reached from the script thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String callJs = "javascript:jsBridge(" + callBackString + ")";
                mWebView.evaluateJavascript(callJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d("fq",value);
                    }
                });
            }
        });


    }

    /**
     * Overload for plain messages. It wraps jsMethodData as msg with statusCode 0 and calls
     * jsBridge on the current thread, unlike the String overload, which posts to the UI thread.
     * The int jsMethodId appears only in the log.
     */
    public void commonJsMethod(String nativeMethodId, int jsMethodId, String jsMethodData, String jsMethodData2) {


        Log.d("fq", "nativeMethodId:" + nativeMethodId + " jsMethodId:" + jsMethodId + " jsMethodData:" + jsMethodData);
        //判断webView是否为空，若为空表示，游戏还没加载初始化成功
        if (mWebView == null) {
            return;
        }
        // Gson escapes the message, so "ok" produces {"statusCode":0,"msg":"ok"}, and a null
        // message leaves msg as JSON null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("statusCode", 0);//业务执行状态 0 = 成功 -1 = 失败
        jsonObject.addProperty("msg", jsMethodData);
        String callBackString = jsonObject.toString();
        Log.d("fq", "callBackString:" + callBackString);
        String callJs = "javascript:jsBridge(" + jsonObject + ")";
        mWebView.evaluateJavascript(callJs, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d("fq",value);
            }
        });
    }

    /**
     * Shows a short message from the page. The call is posted to the UI thread because the script
     * call may arrive on another thread.
     */
    @JavascriptInterface
    public void toast(final String toast) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TToast.show(mActivity, toast);
            }
        });
    }

    @JavascriptInterface
    public String getPhoneParam() {

        return prepareParam();
    }

    /**
     * Collects device identifiers and screen and OS details from PhoneInfo into a map and
     * serialises it with GsonUtil. os is always "1", meaning Android.
     */
    private String prepareParam() {
        HashMap params = new HashMap();
        params.put("imei", PhoneInfo.getInstance(mActivity).IMEI);//IMEI号
        params.put("mac", PhoneInfo.getInstance(mActivity).mac);//Mac地址
        params.put("deviceId", PhoneInfo.getInstance(mActivity).deviceInfo);//设备身份ID
        params.put("utma", PhoneInfo.getInstance(mActivity).utma);//UTMA
        params.put("screen", PhoneInfo.getInstance(mActivity).resolution);//屏幕分辨率
        params.put("brand", PhoneInfo.brand);//手机品牌
        params.put("model", PhoneInfo.model);//手机型号
        params.put("os", "1");//平台 1：android
        params.put("os_version", PhoneInfo.getInstance(mActivity).androidVersion);//操作系统版本
        params.put("android_id", PhoneInfo.getInstance(mActivity).android_Id);//Android ID

        return GsonUtil.GsonToString(params);
    }

    /**
     * Maps the page's pay JSON onto CommonSdkChargeInfo and returns null only when the string is
     * not a JSON object. money arrives in cents, and integer division gives whole yuan: 650
     * becomes 6, 99 becomes 0, and a missing value becomes 0. count defaults to 1, and other
     * absent fields become empty strings.
     */
    private CommonSdkChargeInfo createPayPram(String js_pay_json) {

        CommonSdkChargeInfo payInfo = new CommonSdkChargeInfo();
        try {
            Log.d("fq","js params: " + js_pay_json);
            JSONObject jsonObject = new JSONObject(js_pay_json);
            payInfo.setMoney(jsonObject.optInt("money") / 100);//充值金额 单位：元
            payInfo.setGoods_id(jsonObject.optString("product_id"));//道具ID
            payInfo.setGoods_name(jsonObject.optString("product_name"));//道具名称
            payInfo.setCp_order_id(jsonObject.optString("cp_bill"));//CP订单号
            payInfo.setGoods_desc(jsonObject.optString("product_desc"));//道具描述
            payInfo.setServer_id(jsonObject.optString("server_id"));//服务器id
            payInfo.setServer_name(jsonObject.optString("server_name"));//服务器名称
            payInfo.setRole_name(jsonObject.optString("role_name"));//角色名称
            payInfo.setRole_id(jsonObject.optString("role_id"));//角色id
            payInfo.setRole_level(jsonObject.optString("role_level"));//角色等级
            payInfo.setExtra(jsonObject.optString("game_extra"));//额外透传参数
            payInfo.setVip_level(jsonObject.optString("vip_level"));//VIP等级
            payInfo.setGoods_count(jsonObject.optInt("count", 1));//购买数量，默认1
            Log.d("TEST","后:"+payInfo.toString());
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return payInfo;
    }
}
