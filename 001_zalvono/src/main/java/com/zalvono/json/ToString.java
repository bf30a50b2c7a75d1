/*
 * Serializes any object to JSON text through one shared ObjectMapper. The mapper handles java.time
 * types and writes an object with no properties as {} instead of failing.
 */
package com.zalvono.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class ToString {
  private static final ObjectMapper objectMapper = new ObjectMapper().registerModule(new JavaTimeModule())
                                                                     .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

  /**
   * @param object The object.
   * @return The object as JSON text.
   */
  public static String toString(Object object) {
    try {
      return objectMapper.writeValueAsString(object);
    } catch (JsonProcessingException e) {
      // The checked Jackson failure is rethrown unchecked, so callers need no throws clause.
      throw new IllegalStateException("Unable to write [" + object.getClass().getName() + "] as JSON", e);
    }
  }
}
