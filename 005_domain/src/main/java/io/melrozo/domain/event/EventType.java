/*
 * The kinds of event that BaseEvent subclasses return from getType.
 */
package io.melrozo.domain.event;

public enum EventType {
  CimdRegistrationFailed,
  CimdRegistrationSuccess,
  TokenExchange,
  TokenExchangeComplete
}
