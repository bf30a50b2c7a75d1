package io.melrozo.domain;

/**
 * The policy engine's decision.
 *
 */
@SuppressWarnings("unused")
public enum TokenExchangePolicyDecision {
  /**
   * ERROR stays separate from DENY, so a failed evaluation is never logged as a denial.
   */
  ALLOW, DENY, ERROR
}
