// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: the answer of its server.
package com.welratec.hycommonsdk.model;

import com.welratec.hycommonsdk.bean.ResultInfo;

public interface CommonSDKHttpCallback {
    void onResult(ResultInfo resultInfo, String rawJsonResponse);
}
