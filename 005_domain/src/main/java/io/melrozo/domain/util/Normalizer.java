package io.melrozo.domain.util;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Cleans lists of values in place, keeping their order.
 */
public class Normalizer {
  /**
   * Removes the duplicates, keeping the first of each.
   */
  public static void deDuplicate(List<String> values) {
    LinkedHashSet<String> unique = new LinkedHashSet<>(values);
    values.clear();
    values.addAll(unique);
  }

  /**
   * Removes the null and blank values.
   */
  public static void removeEmpty(List<String> values) {
    values.removeIf(value -> value == null || value.trim().isEmpty());
  }
}
