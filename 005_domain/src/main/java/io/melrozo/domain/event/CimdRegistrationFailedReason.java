/*
 * Wraps one reason code string; two reasons are equal exactly when their codes are equal, null
 * included. The no-argument constructor leaves code null for JSON reading to fill, while the other
 * constructor sets it directly.
 */
package io.melrozo.domain.event;

import com.zalvono.json.JacksonConstructor;

import java.util.Objects;

/**
 * Why a CIMD registration failed: one of the {@link CimdRegistrationFailedReasonCode} codes.
 */
public class CimdRegistrationFailedReason {
  public String code;

  @JacksonConstructor
  public CimdRegistrationFailedReason() {
  }

  public CimdRegistrationFailedReason(String code) {
    this.code = code;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CimdRegistrationFailedReason that = (CimdRegistrationFailedReason) o;
    return Objects.equals(code, that.code);
  }

  @Override
  public int hashCode() {
    return Objects.hash(code);
  }
}
