/*
 * Response body holding the CIMD domain results and their total, both copied from SearchResults.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.CimdDomain;
import io.melrozo.domain.search.SearchResults;

import java.util.List;

public class CimdDomainSearchResponse {
  public List<CimdDomain> domains;

  /**
   * Taken from SearchResults.total rather than from the size of the domains list.
   */
  public long total;

  @JacksonConstructor
  public CimdDomainSearchResponse() {
  }

  public CimdDomainSearchResponse(SearchResults<CimdDomain> searchResults) {
    // Shares the results list by reference.
    domains = searchResults.results;
    total = searchResults.total;
  }
}
