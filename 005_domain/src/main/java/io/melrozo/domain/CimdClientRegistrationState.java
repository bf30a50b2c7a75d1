package io.melrozo.domain;

/**
 * Cache state derived from a CIMD client registration's cacheExpirationInstant and graceExpirationInstant.
 *
 */
@SuppressWarnings("unused")
public enum CimdClientRegistrationState {
  /**
   * getState derives this from the current UTC time. No record stores it as a field.
   */
  Active, Grace, Expired
}
