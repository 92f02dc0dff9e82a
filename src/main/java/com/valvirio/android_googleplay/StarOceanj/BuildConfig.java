package com.valvirio.android_googleplay.StarOceanj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.android_googleplay.StarOceann";
  public static final String BUILD_TYPE = "submission";
  public static final String FLAVOR = "arm8";
  public static final int VERSION_CODE = 1050001;
  public static final String VERSION_NAME = "1.5.0";
}
