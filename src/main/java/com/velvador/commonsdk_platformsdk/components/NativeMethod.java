/*
 * String ids the page uses to name native actions in JsBridge calls. Id 6 has no case in its
 * switch.
 */
package com.velvador.commonsdk_platformsdk.components;

public class NativeMethod {
    public final static String LOGIN = "1";//登录
    public final static String SUBMIT_DATA = "2";//上传数据
    public final static String PAY = "3";//支付
    public final static String LOGOUT = "4";//注销
    public final static String FORUM = "5";//显示论坛
    public final static String REAL_NAME = "6";//实名认证
    public final static String EXIT = "7";//退出游戏
    public final static String UPLOAD_HEAD_ICON = "8";//上传头像
}
