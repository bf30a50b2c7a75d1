package io.melrozo.domain;

/**
 * Selects which engine evaluates the exchange request.
 *
 * ENTITY   Evaluate against entity-based policies.
 * LAMBDA   Invoke a lambda policy hook.
 *
 */
@SuppressWarnings("unused")
public enum TokenExchangePolicyEngine {
  /**
   * LAMBDA is the engine under which policyEngineLambdaId is used.
   */
  ENTITY, LAMBDA
}
