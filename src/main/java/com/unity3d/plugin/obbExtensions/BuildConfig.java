package com.unity3d.plugin.obbExtensions;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.unity3d.plugin.obbExtensions";
  public static final String BUILD_TYPE = "debug";
}
