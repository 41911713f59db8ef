/*
 * Builds the options map for a biz bundle, putting the version code under the API-level key and
 * the biz config under the config key.
 */
package com.facebook.yrn.manager;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class YRNOptionsConfig extends WritableNativeMap {
  public static final String INSTANCE_ID = "instanceId";
  private static final String MAX_API_LEVEL = "maxApiLevel";
  private static final String CONFIG = "config";

  public YRNOptionsConfig(int versionCode, WritableMap bizConfig) {
    super();
    // A null config fails here, before either value is put.
    Assertions.assertCondition(bizConfig != null, "Biz bundle config should not be null,or js polyfill will not execute!");
    putInt(MAX_API_LEVEL, versionCode);
    putMap(CONFIG, bizConfig);
  }
}
