/*
 * Response body that holds either one CIMD domain or a list of domains. Each constructor fills
 * only its own field and leaves the other null.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.CimdDomain;

import java.util.List;

public class CimdDomainResponse {
  public CimdDomain domain;

  public List<CimdDomain> domains;

  @JacksonConstructor
  public CimdDomainResponse() {
  }

  public CimdDomainResponse(CimdDomain domain) {
    this.domain = domain;
  }

  public CimdDomainResponse(List<CimdDomain> domains) {
    this.domains = domains;
  }
}
