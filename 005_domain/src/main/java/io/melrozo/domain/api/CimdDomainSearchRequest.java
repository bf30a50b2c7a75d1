/*
 * Request body carrying CIMD domain search criteria.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.search.CimdDomainSearchCriteria;

public class CimdDomainSearchRequest {
  /**
   * Starts as empty criteria, so the no-argument path leaves search non-null until something
   * reassigns it.
   */
  public CimdDomainSearchCriteria search = new CimdDomainSearchCriteria();

  @JacksonConstructor
  public CimdDomainSearchRequest() {
  }

  public CimdDomainSearchRequest(CimdDomainSearchCriteria search) {
    this.search = search;
  }
}
