package com.ixlerix.ixlerix;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ixlerix.ixlerix";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1080700;

  public static final String VERSION_NAME = "1.8.7";

  public static final String SNITCH_BASE_URL = "https://api.service.example";

  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

  public static final String RESET_PASSWORD_URL = "https://service.example/users/password/new";

  public static final String GOOGLE_ANALYTICS_TRACKING_ID = "YOUR_GOOGLE_ANALYTICS_TRACKING_ID";
}
