// Stand-in for the channel SDK (com.welratec.hycommonsdk), which can't be had here: how the SDK answers the game.
package com.welratec.hycommonsdk.model;

public interface CommonSdkCallBack {
    void initOnFinish(String message, int code);

    void loginOnFinish(String loginGameObj, int code);

    void logoutOnFinish(String logoutGameObj, int code);

    void exitViewOnFinish(String message, int code);

    void chargeOnFinish(String message, int code);

    void ReloginOnFinish(String changeAccountUserCache, int code);
}
