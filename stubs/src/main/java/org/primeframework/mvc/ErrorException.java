/*
 * Stand-in for the web framework's ErrorException, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc;

/**
 * An exception whose message may be looked up in the message bundle, with its arguments formatted in.
 */
public class ErrorException extends RuntimeException {
  public Object[] args;

  public boolean lookUpMessage;

  public ErrorException(String message, Throwable cause) {
    super(message, cause);
  }
}
