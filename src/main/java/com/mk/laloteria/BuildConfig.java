package com.mk.laloteria;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final Boolean publiciti = true;
  public static final String enviroment = "prod";
  public static final String rootBd = "reteria";
  public static final String APPLICATION_ID = "com.mk.reteria";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "reteria";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
