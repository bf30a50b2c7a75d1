/*
 * Response body carrying a list of token exchange audit log entries. The list passed in is stored
 * as given, in its order.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.TokenExchangeAuditLog;

import java.util.List;

public class TokenExchangeAuditLogChainResponse {
  public List<TokenExchangeAuditLog> tokenExchangeAuditLogs;

  @JacksonConstructor
  public TokenExchangeAuditLogChainResponse() {
  }

  public TokenExchangeAuditLogChainResponse(List<TokenExchangeAuditLog> tokenExchangeAuditLogs) {
    this.tokenExchangeAuditLogs = tokenExchangeAuditLogs;
  }
}
