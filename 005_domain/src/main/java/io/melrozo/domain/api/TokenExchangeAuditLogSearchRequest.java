/*
 * Request body carrying token exchange audit log search criteria.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.search.TokenExchangeAuditLogSearchCriteria;

public class TokenExchangeAuditLogSearchRequest {
  /**
   * Begins as empty criteria, so a request made through the no-argument constructor has a usable
   * search object before any field is set.
   */
  public TokenExchangeAuditLogSearchCriteria search = new TokenExchangeAuditLogSearchCriteria();

  @JacksonConstructor
  public TokenExchangeAuditLogSearchRequest() {
  }

  public TokenExchangeAuditLogSearchRequest(TokenExchangeAuditLogSearchCriteria search) {
    this.search = search;
  }
}
