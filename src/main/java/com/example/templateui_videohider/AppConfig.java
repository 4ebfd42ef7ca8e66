/*
 * Fixed build constants: application id, release build type, empty flavor, version code 3, version
 * name 1.2, debugging off.
 */
package com.example.templateui_videohider;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.photo.video.hider.photovideohider212";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
  public static final boolean DEBUG = false;
}
