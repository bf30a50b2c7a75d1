package com.zalvono.error;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The errors of a request: general ones and, by field name, those of each field.
 */
public class Errors {
  public final Map<String, List<Error>> fieldErrors = new LinkedHashMap<>();

  public final List<Error> generalErrors = new ArrayList<>();

  public boolean empty() {
    return generalErrors.isEmpty() && fieldErrors.values().stream().allMatch(List::isEmpty);
  }
}
