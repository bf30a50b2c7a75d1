/*
 * Holds one resource's scope list and optional scope-policy override, kept as a value in a client
 * registration's per-resource map. The copy constructor deep-copies both fields, so a copied
 * registration shares no override state with its source. Equality and hashing use only these two
 * fields.
 */
package io.melrozo.domain;

import com.zalvono.json.JacksonConstructor;
import com.zalvono.json.ToString;

import io.melrozo.domain.oauth2.ProvidedScopePolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Per-resource policy override for a CIMD client registration, stored in the registration's overridesByResource map.
 *
 */
@SuppressWarnings("unused")
public class CimdClientRegistrationResourceOverride implements Buildable<CimdClientRegistrationResourceOverride> {
  /**
   * Optional override of the provided scope policy.
   */
  public ProvidedScopePolicy providedScopePolicy;

  /**
   * Starts empty rather than null, which the copy constructor needs because it streams this list
   * directly.
   */
  public List<ApplicationOAuthScope> scopes = new ArrayList<>();

  @JacksonConstructor
  public CimdClientRegistrationResourceOverride() {
  }

  public CimdClientRegistrationResourceOverride(CimdClientRegistrationResourceOverride other) {
    // A null policy stays null, meaning no override; a present one is rebuilt through the
    // ProvidedScopePolicy copy constructor.
    this.providedScopePolicy = other.providedScopePolicy == null ? null : new ProvidedScopePolicy(other.providedScopePolicy);
    // Each scope is rebuilt with the ApplicationOAuthScope copy constructor, and list order is
    // preserved.
    this.scopes = other.scopes.stream().map(ApplicationOAuthScope::new).collect(Collectors.toList());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CimdClientRegistrationResourceOverride that = (CimdClientRegistrationResourceOverride) o;
    return Objects.equals(providedScopePolicy, that.providedScopePolicy) && Objects.equals(scopes, that.scopes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(providedScopePolicy, scopes);
  }

  @Override
  public String toString() {
    return ToString.toString(this);
  }
}
