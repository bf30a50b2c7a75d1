package io.melrozo.domain;

/**
 * The delegation semantics the audit log records for a completed exchange.
 *
 */
@SuppressWarnings("unused")
public enum TokenExchangeDelegationSemantics {
  /**
   * The audit log compares this with ==. Jackson writes it by name.
   */
  DELEGATION, IMPERSONATION
}
