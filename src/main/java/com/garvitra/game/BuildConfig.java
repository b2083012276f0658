package com.garvitra.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvitra.bygs.aligame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aliuc_danji";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String splashPic = "velvador_bg_bygs";
}
