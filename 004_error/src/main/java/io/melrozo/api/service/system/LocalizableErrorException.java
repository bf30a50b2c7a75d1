package io.melrozo.api.service.system;

/**
 * An error whose message is looked up by the exception's simple class name, shown on the page its result code names.
 */
public class LocalizableErrorException extends RuntimeException {
  public final String resultCode;

  public LocalizableErrorException(String resultCode) {
    this.resultCode = resultCode;
  }
}
