package io.melrozo.domain;

/**
 * Outcome of subject_token validation for a logged exchange.
 *
 */
@SuppressWarnings("unused")
public enum SubjectTokenValidationStatus {
  /**
   * The audit log stores one of these per entry and compares it with ==.
   */
  AUTHORITATIVE, BEST_EFFORT, FAILED
}
