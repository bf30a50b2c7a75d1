package io.melrozo.domain.lambda.parameters.tokenExchange;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import io.melrozo.domain.TokenExchangePolicyDecision;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Unknown fields in the lambda's JSON are ignored rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PolicyLambdaResult {
  public TokenExchangePolicyDecision decision;
  public Denial denial;
  public Granted granted;

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Denial {
    @JsonProperty("error_code")
    public String errorCode;

    @JsonProperty("error_description")
    public String errorDescription;
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Granted {
    public List<String> aud;

    @JsonProperty("expires_in")
    public Integer expiresIn;

    public List<String> scope;

    private static boolean isNotBlank(Object value) {
      // Null and non-String values both count as blank. For example, 42 in an aud list is dropped.
      return value instanceof String && !"".equals(((String) value).trim());
    }

    @SuppressWarnings({"unchecked"})
    private static List<String> nonBlankStrings(List<?> values) {
      // The cast holds because only String elements pass the filter. An empty or all-blank list
      // yields an empty list, not null.
      return (List<String>) values.stream()
                                  .filter(Granted::isNotBlank)
                                  .collect(Collectors.toList());
    }

    /**
     * aud claim for Jackson deserialization. Value can be a List of Strings or a single String.
     * A single non-blank String is wrapped in a List; blank values are removed, anything else yields null.
     *
     * @param value List of values.
     */
    @JsonSetter("aud")
    public void setAud(Object value) {
      // Only this branch can produce an empty list. A blank single String or a number yields null.
      if (value instanceof List) {
        aud = nonBlankStrings((List<?>) value);
      } else if (isNotBlank(value)) {
        aud = Collections.singletonList((String) value);
      } else {
        aud = null;
      }
    }

    /**
     * scope claim for Jackson deserialization. Value can be a List of Strings or a single space separated String.
     * If the List contains values that are null or blank, they are removed.
     *
     * @param value List of values.
     */
    @JsonSetter("scope")
    public void setScope(Object value) {
      if (value instanceof List) {
        scope = nonBlankStrings((List<?>) value);
      } else if (value instanceof String) {
        // The split is on single spaces only. For example, "a  b" yields ["a", "b"] once the empty
        // token is dropped. Tabs are not treated as separators.
        scope = nonBlankStrings(Arrays.asList(((String) value).split(" ")));
      } else {
        scope = null;
      }
    }
  }
}
