/*
 * Stand-in for the web framework's SimpleMessage, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.message;

/**
 * A message for the user: its type, its bundle code and its text.
 */
public class SimpleMessage {
  public final String code;

  public final String message;

  public final MessageType type;

  public SimpleMessage(MessageType type, String code, String message) {
    this.type = type;
    this.code = code;
    this.message = message;
  }

  @Override
  public String toString() {
    return type + " " + code + " " + message;
  }
}
