package io.melrozo.api.service.useraction;

/**
 * Thrown when an action is taken on a user who already has it.
 */
public class UserAlreadyActionedException extends RuntimeException {
  public UserAlreadyActionedException(String message) {
    super(message);
  }
}
