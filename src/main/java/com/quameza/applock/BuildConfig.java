package com.quameza.applock;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quameza.applock";
  public static final String BUILD_TYPE = "release";
}
