package io.melrozo.domain;

/**
 * Decision for a CIMD client registration.
 *
 */
@SuppressWarnings("unused")
public enum CimdClientRegistrationDecision {
  /**
   * Jackson writes enum values by name, so renaming a constant changes the JSON form.
   */
  ALLOW, DENY, REVOKE
}
