/*
 * A policy with no fields. Every instance equals every other instance of the same class, and
 * hashCode returns the class hash to match. The copy constructor therefore has nothing to copy.
 */
package io.melrozo.domain.oauth2;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.Buildable;

/**
 * The policy controlling how scopes are provided to a client.
 */
public class ProvidedScopePolicy implements Buildable<ProvidedScopePolicy> {
  @JacksonConstructor
  public ProvidedScopePolicy() {
  }

  public ProvidedScopePolicy(ProvidedScopePolicy other) {
  }

  @Override
  public boolean equals(Object o) {
    return this == o || (o != null && getClass() == o.getClass());
  }

  @Override
  public int hashCode() {
    return getClass().hashCode();
  }
}
