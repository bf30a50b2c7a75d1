package io.melrozo.domain;

/**
 * Request types for which rate limiting may be configured.
 *
 */
@SuppressWarnings("unused")
public enum RateLimitedRequestType {
  FailedLogin, ForgotPassword, SendEmailVerification, SendPasswordless, SendRegistrationVerification, SendTwoFactor, SendPhoneVerification, SendPhonePasswordless,
    /**
     * Jackson writes values by name, so renaming a constant changes the JSON value.
     */
    CimdClientRegistration
}
