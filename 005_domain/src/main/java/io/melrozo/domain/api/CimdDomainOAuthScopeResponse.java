/*
 * Response body returning one domain OAuth scope, built empty by Jackson or directly around a
 * scope.
 */
package io.melrozo.domain.api;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.CimdDomainOAuthScope;

public class CimdDomainOAuthScopeResponse {
  public CimdDomainOAuthScope scope;

  @JacksonConstructor
  public CimdDomainOAuthScopeResponse() {
  }

  public CimdDomainOAuthScopeResponse(CimdDomainOAuthScope scope) {
    this.scope = scope;
  }
}
