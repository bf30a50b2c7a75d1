/*
 * Copies the results list and total count of a CIMD client registration search out of
 * SearchResults into a JSON response.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.CimdClientRegistration;
import io.melrozo.domain.search.SearchResults;

import java.util.List;

public class CimdClientRegistrationSearchResponse {
  public List<CimdClientRegistration> registrations;

  /**
   * Copied from SearchResults.total rather than counted from the registrations list.
   */
  public long total;

  @JacksonConstructor
  public CimdClientRegistrationSearchResponse() {
  }

  public CimdClientRegistrationSearchResponse(SearchResults<CimdClientRegistration> searchResults) {
    // Shares the list reference with searchResults instead of copying it.
    registrations = searchResults.results;
    total = searchResults.total;
  }
}
