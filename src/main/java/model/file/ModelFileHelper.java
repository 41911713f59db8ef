/*
 * Stores a ConfigProvider and exposes model package names for translate, custom and base models,
 * each built from one format template.
 */
package model.file;

import com.google.android.gms.common.internal.GmsLogger;

import config.ConfigProvider;

public class ModelFileHelper {
  private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");
  private final ConfigProvider modelSource;

  /**
   * Formats to "com.google.mlkit.translate.models"; the other two differ only in the middle word.
   */
  public static final String translateModelsPackage = String.format("com.google.mlkit.%s.models", "translate");
  public static final String customModelsPackage = String.format("com.google.mlkit.%s.models", "custom");
  static final String baseModelsPackage = String.format("com.google.mlkit.%s.models", "base");

  public ModelFileHelper(ConfigProvider modelSource) {
    this.modelSource = modelSource;
  }
}
