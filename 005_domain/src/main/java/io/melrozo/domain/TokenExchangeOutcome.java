package io.melrozo.domain;

/**
 * The outcome of a token exchange attempt, recorded in the audit log regardless of stage.
 *
 */
@SuppressWarnings("unused")
public enum TokenExchangeOutcome {
  /**
   * Jackson writes these by name, so renaming a constant changes the logged values.
   */
  CLIENT_AUTHENTICATION_FAILED, CLIENT_DISALLOWED, CLIENT_REQUEST_FAILURE, DEPTH_EXCEEDED, POLICY_DENIED, POLICY_LAMBDA_ERROR, POPULATE_LAMBDA_ERROR, SUBJECT_TOKEN_INVALID, SUCCESS, TENANT_DISALLOWED, WEBHOOK_FAILURE
}
