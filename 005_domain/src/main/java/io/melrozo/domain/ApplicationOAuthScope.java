/*
 * A scope value object identified by its name alone. The copy constructor copies the name, and
 * equals and hashCode compare only it, so two scopes with the same name count as one in sets and
 * maps.
 */
package io.melrozo.domain;

import com.zalvono.json.JacksonConstructor;

import java.util.Objects;

/**
 * An OAuth scope that an application offers.
 */
public class ApplicationOAuthScope implements Buildable<ApplicationOAuthScope> {
  public String name;

  @JacksonConstructor
  public ApplicationOAuthScope() {
  }

  public ApplicationOAuthScope(ApplicationOAuthScope other) {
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
    ApplicationOAuthScope that = (ApplicationOAuthScope) o;
    return Objects.equals(name, that.name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name);
  }
}
