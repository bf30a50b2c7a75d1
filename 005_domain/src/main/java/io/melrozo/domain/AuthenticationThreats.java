package io.melrozo.domain;

/**
 * Threats detected on an authentication or registration request.
 */
public enum AuthenticationThreats {
  ImpossibleTravel
}
