package com.zalvono.validator;

/**
 * A simple email validator that is not RFC compliant.
 */
public class EmailValidator {

  public static boolean isValid(String email) {
    if (email == null) {
      return false;
    }

    boolean valid = false;
    // String.split drops trailing empty strings, so "a@" yields one part and is rejected, and when
    // two parts come back the domain part is never empty.
    String[] parts = email.split("@");
    if (parts.length == 2) {
      char[] local = parts[0].toCharArray();
      valid = validateLocal(local);
      if (valid) {
        char[] domain = parts[1].toCharArray();
        valid = validateDomain(domain);
      }
    }

    return valid;
  }

  /**
   * Check on the domain part of the email address.
   * <p>
   * - doesn't account for unicode stuff.
   */
  private static boolean validateDomain(char[] ca) {
    // Indexing is in range because the domain part is never empty here.
    if (ca[0] == '-') {
      return false;
    }

    // Each holds the index of the last such character seen, or -1 if none.
    int alpha = -1;
    int dot = -1;
    for (int i = 0; i < ca.length; i++) {
      if (ca[i] == '.') {
        // With dot starting at -1, a dot at index 0 also matches dot + 1.
        if (i == dot + 1 || i == dot - 1) {
          // A leading dot or two dots in a row (..) are not allowed.
          return false;
        }
        dot = i;
        continue;
      }

      boolean isHyphen = (ca[i] == '-');
      boolean isDigit = (ca[i] >= '0' && ca[i] <= '9');
      boolean isAlpha = (ca[i] >= 'A' && ca[i] <= 'Z' || ca[i] >= 'a' && ca[i] <= 'z');
      if (isHyphen || isDigit || isAlpha) {
        if (isAlpha) {
          alpha = i;
        }

        continue;
      }

      if (i == 0 && ca[i] == '[' || i == ca.length - 1 && ca[i] == ']') {
        continue;
      }

      return false;
    }

    // Domain must contain a dot
    if (dot == -1) {
      return false;
    }

    // Domain must contain a letter, unless it is surrounded by square brackets.
    if (alpha == -1) {
      return ca[0] == '[' && ca[ca.length - 1] == ']';
    }

    return true;
  }

  /**
   * Check on the local part of the email address.
   * <p>
   * This doesn't check the set of allowed local characters; it only checks the length and the placement of dots.
   */
  private static boolean validateLocal(char[] ca) {
    // This must come first so the index lookups below stay in range.
    if (ca.length == 0) {
      return false;
    }
    if (ca[0] == '.' || ca[ca.length - 1] == '.') {
      return false;
    }
    if (ca.length > 64) {
      return false;
    }

    // Cannot contain two dots in a row (..).
    int dot = -1;
    for (int i = 0; i < ca.length; i++) {
      if (ca[i] == '.') {
        if (i == dot + 1 || i == dot - 1) {
          return false;
        }

        dot = i;
      }
    }

    return true;
  }
}
