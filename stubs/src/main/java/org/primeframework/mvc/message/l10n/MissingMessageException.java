/*
 * Stand-in for the web framework's MissingMessageException, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.message.l10n;

public class MissingMessageException extends RuntimeException {
  public MissingMessageException(String message) {
    super(message);
  }
}
