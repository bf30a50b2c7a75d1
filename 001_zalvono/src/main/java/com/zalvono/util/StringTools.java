package com.zalvono.util;

public class StringTools {
  /**
   * @return The value, or the default when the value is null.
   */
  public static String defaultIfNull(String value, String defaultValue) {
    return value != null ? value : defaultValue;
  }
}
