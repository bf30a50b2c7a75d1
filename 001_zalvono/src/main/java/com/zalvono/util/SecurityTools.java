package com.zalvono.util;

import java.security.SecureRandom;
import java.util.Base64;

public class SecurityTools {
  private static final SecureRandom random = new SecureRandom();

  /**
   * @param length The number of characters.
   * @return A random URL-safe Base64 string of that length.
   */
  public static String secureRandom(int length) {
    byte[] bytes = new byte[length];
    random.nextBytes(bytes);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes).substring(0, length);
  }
}
