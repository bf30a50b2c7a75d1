/*
 * Request body holding one CIMD domain, created empty for Jackson or around a given domain.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.CimdDomain;

public class CimdDomainRequest {
  public CimdDomain domain;

  @JacksonConstructor
  public CimdDomainRequest() {
  }

  public CimdDomainRequest(CimdDomain domain) {
    this.domain = domain;
  }
}
