/*
 * Turns image and link URLs into absolute https form. getImageUrl takes the first image of an
 * element, prefers its mobile source over the widescreen one, and normalizes the result. The two
 * normalizers differ only in returning "" or null for empty input.
 */
package com.xiaomi.elementcell.utils;

import android.text.TextUtils;

import com.xiaomi.elementcell.bean.ElementInfo;

public class UrlUtils {

  /**
   * Adds "https://" to a URL that has no http scheme, dropping a leading "//".
   */
  public static String toAbsoluteUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    // Any string starting with "http" is returned unchanged, which covers both http and https.
    if (url.startsWith("http")) {
      return url;
    }
    return "https://" + (url.startsWith("//") ? url.replaceFirst("//", "") : url);
  }

  public static String getImageUrl(ElementInfo elementInfo) {
    // elementInfo itself must be non-null; only its image list, first image and source are
    // checked.
    if (elementInfo.getImages() == null || elementInfo.getImages().size() <= 0
            || elementInfo.getImages().get(0) == null || elementInfo.getImages().get(0).getSrc() == null) {
      return "";
    }
    String imageUrl = elementInfo.getImages().get(0).getSrc().getMobile();
    if (TextUtils.isEmpty(imageUrl)) {
      imageUrl = elementInfo.getImages().get(0).getSrc().getWidescreen();
    }
    if (TextUtils.isEmpty(imageUrl)) {
      return "";
    }
    return toAbsoluteUrl(imageUrl);
  }

  public static String toAbsoluteUrlOrNull(String imageUrl) {
    // Empty input gives null rather than "", unlike toAbsoluteUrl.
    if (imageUrl == null || imageUrl.isEmpty()) {
      return null;
    }
      if (imageUrl.startsWith("http")) {
          return imageUrl;
      }
      return "https://" + (imageUrl.startsWith("//") ? imageUrl.replaceFirst("//", "") : imageUrl);
  }
}
