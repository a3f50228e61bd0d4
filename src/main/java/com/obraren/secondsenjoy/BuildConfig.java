package com.obraren.secondsenjoy;

public final class BuildConfig {
  public static final String packageName = "com.obraren.secondsenjoy";
  public static final boolean debug = false;
  public static final String buildType = "release";
}
