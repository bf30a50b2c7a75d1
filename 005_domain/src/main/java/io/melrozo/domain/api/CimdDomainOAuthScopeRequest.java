/*
 * Request body carrying one domain OAuth scope, built empty by Jackson or directly around a scope.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.CimdDomainOAuthScope;

public class CimdDomainOAuthScopeRequest {
  public CimdDomainOAuthScope scope;

  @JacksonConstructor
  public CimdDomainOAuthScopeRequest() {
  }

  public CimdDomainOAuthScopeRequest(CimdDomainOAuthScope scope) {
    this.scope = scope;
  }
}
