/*
 * Carries search criteria for CIMD client registrations as a JSON request body.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.search.CimdClientRegistrationSearchCriteria;

public class CimdClientRegistrationSearchRequest {
  /**
   * Starts as empty criteria, so a request made through the no-argument constructor has a non-null
   * search object.
   */
  public CimdClientRegistrationSearchCriteria search = new CimdClientRegistrationSearchCriteria();

  @JacksonConstructor
  public CimdClientRegistrationSearchRequest() {
  }

  public CimdClientRegistrationSearchRequest(CimdClientRegistrationSearchCriteria search) {
    this.search = search;
  }
}
