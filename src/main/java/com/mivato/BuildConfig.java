package com.mivato;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.applications.homecentre";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "homecentre";
  public static final String BUILD_CONCEPT = "homecentre";
  public static final int VERSION_CODE = 446;
  public static final String VERSION_NAME = "10.3";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
}
