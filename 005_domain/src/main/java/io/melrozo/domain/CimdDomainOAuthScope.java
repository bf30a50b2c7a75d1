/*
 * A value object keyed by the pair of domain id and name. equals and hashCode use exactly these
 * two fields and the copy constructor copies both, so a copy equals its source. The same name
 * under two domains gives two unequal scopes.
 */
package io.melrozo.domain;

import com.zalvono.json.JacksonConstructor;

import java.util.Objects;
import java.util.UUID;

/**
 * An OAuth scope that a CIMD domain offers to the clients registered under it.
 */
public class CimdDomainOAuthScope implements Buildable<CimdDomainOAuthScope> {
  public UUID domainId;

  public String name;

  @JacksonConstructor
  public CimdDomainOAuthScope() {
  }

  public CimdDomainOAuthScope(CimdDomainOAuthScope other) {
    this.domainId = other.domainId;
    this.name = other.name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CimdDomainOAuthScope that = (CimdDomainOAuthScope) o;
    return Objects.equals(domainId, that.domainId) && Objects.equals(name, that.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(domainId, name);
  }
}
