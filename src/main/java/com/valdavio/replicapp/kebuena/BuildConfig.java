package com.valdavio.replicapp.kebuena;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valdavio.replicapp.kebuena";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android";
  public static final int VERSION_CODE = 330;
  public static final String VERSION_NAME = "21.10.209.0";
  public static final boolean CACHE_LOGS = false;
  public static final int LOG_LEVEL = 0;
  public static final boolean SEND_DEBUG_ON_SHAKE = false;
  public static final int LOGIN_TYPE = 1;
  public static final int PLAYER_TYPE = 1;
}
