/*
 * Holds the number of days token exchange audit log entries are kept, seven by default.
 */
package io.melrozo.domain;

import com.zalvono.json.JacksonConstructor;
import com.zalvono.json.ToString;

import java.util.Objects;

/**
 * The retention configuration for token exchange audit logs.
 *
 */
public class TokenExchangeAuditLogConfiguration {
  /**
   * The number of days to retain audit log entries.
   */
  public int numberOfDaysToRetain = 7;

  @JacksonConstructor
  public TokenExchangeAuditLogConfiguration() {
  }

  public TokenExchangeAuditLogConfiguration(TokenExchangeAuditLogConfiguration other) {
    this.numberOfDaysToRetain = other.numberOfDaysToRetain;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses instanceof rather than a class check, so an instance of a subclass can equal this one,
    // and null returns false.
    if (!(o instanceof TokenExchangeAuditLogConfiguration)) {
      return false;
    }
    TokenExchangeAuditLogConfiguration that = (TokenExchangeAuditLogConfiguration) o;
    // Equality rests on the retention count alone, matching the single field that hashCode uses.
    return numberOfDaysToRetain == that.numberOfDaysToRetain;
  }

  @Override
  public int hashCode() {
    return Objects.hash(numberOfDaysToRetain);
  }

  @Override
  public String toString() {
    return ToString.toString(this);
  }
}
