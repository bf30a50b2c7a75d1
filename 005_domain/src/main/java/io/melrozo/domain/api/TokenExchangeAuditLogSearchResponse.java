/*
 * Response body that copies the token exchange audit log results and the total count from
 * SearchResults.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.TokenExchangeAuditLog;
import io.melrozo.domain.search.SearchResults;

import java.util.List;

public class TokenExchangeAuditLogSearchResponse {
  public List<TokenExchangeAuditLog> tokenExchangeAuditLogs;

  /**
   * Comes from SearchResults.total, not from the list size.
   */
  public long total;

  @JacksonConstructor
  public TokenExchangeAuditLogSearchResponse() {
  }

  /**
   * Stores the results list by reference, so later changes to that list show up in this response.
   */
  public TokenExchangeAuditLogSearchResponse(SearchResults<TokenExchangeAuditLog> searchResults) {
    tokenExchangeAuditLogs = searchResults.results;
    total = searchResults.total;
  }
}
