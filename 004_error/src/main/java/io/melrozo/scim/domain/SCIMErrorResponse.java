package io.melrozo.scim.domain;

import com.fasterxml.jackson.annotation.JsonAnyGetter;

import io.melrozo.domain.Buildable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A SCIM error response. Each extension is written as a top-level member named by its URN.
 */
public class SCIMErrorResponse implements Buildable<SCIMErrorResponse> {
  @JsonAnyGetter
  private final Map<String, Object> extensions = new LinkedHashMap<>();

  public String detail;

  public List<String> schemas;

  public String status;

  public void set(String name, Object value) {
    extensions.put(name, value);
  }
}
