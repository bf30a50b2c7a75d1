package io.melrozo.api.service.authentication;

import io.melrozo.api.service.system.LocalizableErrorException;

/**
 * A login through an external identity provider failed for the given reason.
 */
public class ExternalAuthenticationException extends LocalizableErrorException {
  public final Reason reason;

  public ExternalAuthenticationException(Reason reason) {
    super("external-authentication-exception");
    this.reason = reason;
  }

  public enum Reason {
    MissingEmail,
    ProviderError
  }
}
