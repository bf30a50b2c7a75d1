/*
 * Wraps one CIMD client registration for JSON transport, built empty by Jackson or directly around
 * a registration.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.CimdClientRegistration;

public class CimdClientRegistrationResponse {
  public CimdClientRegistration registration;

  @JacksonConstructor
  public CimdClientRegistrationResponse() {
  }

  public CimdClientRegistrationResponse(CimdClientRegistration registration) {
    this.registration = registration;
  }
}
