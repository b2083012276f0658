// Stand-in for the channel SDK's game-address server (com.welratec.hycommonsdk), which can't be had here.
// The address is the system property hysdk.game_url; unset, the server can't be reached.
package com.welratec.hycommonsdk.present.network;

import android.content.Context;

import com.welratec.hycommonsdk.bean.ResultInfo;
import com.welratec.hycommonsdk.model.CommonSDKHttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** Answers on the calling thread. */
    public void getgameurl(Context context, CommonSDKHttpCallback callback) {
        String url = System.getProperty("hysdk.game_url");
        ResultInfo info = new ResultInfo();
        JSONObject raw = new JSONObject();
        try {
            if (url == null) {
                info.code = 0;
                info.msg = "server unreachable";
            } else {
                info.code = 1;
                info.msg = "ok";
                info.data = new JSONObject().put("url", url).toString();
                raw.put("data", info.data);
            }
            raw.put("code", info.code).put("msg", info.msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onResult(info, raw.toString());
    }
}
