package com.xiaomi.elementcell.utils;

import java.util.Locale;

/**
 * Month abbreviations as the cells show them: the locale's abbreviation with a capital first
 * letter ("janv." becomes "Janv.").
 */
public final class MonthNames {
  private MonthNames() {
  }

  public static String formatMonth(String month) {
    if (month == null || month.isEmpty()) {
      return "";
    }
    return month.substring(0, 1).toUpperCase(Locale.getDefault()) + month.substring(1);
  }
}
