package io.melrozo.api.scim;

import com.zalvono.error.Errors;

import org.primeframework.mvc.ErrorException;

/**
 * A failed SCIM request, answered with a SCIM error response. The message is looked up by the exception's simple class
 * name.
 */
public class SCIMException extends ErrorException {
  public final String detail;

  public final String resultCode;

  public Errors errors;

  public boolean lookupErrorMessages;

  public SCIMException(String resultCode, String detail, Throwable cause) {
    super(detail, cause);
    this.resultCode = resultCode;
    this.detail = detail;
    this.lookUpMessage = true;
  }
}
