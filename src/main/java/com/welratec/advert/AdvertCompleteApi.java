/*
 * Reports a finished reward video by posting an empty message with what 103 to MainActivity's
 * static handler, which must exist before the call.
 */
package com.welratec.advert;

import com.velvador.gameclient.MainActivity;

/**
 * 激励视频播放完成后通知游戏页面
 */
public class AdvertCompleteApi {

    private static final AdvertCompleteApi api = new AdvertCompleteApi();

    public static AdvertCompleteApi getInstance() {
        return api;
    }

    public void SendRewardVideoSuccess() {
        MainActivity.mHandler.sendEmptyMessage(103);
    }
}
