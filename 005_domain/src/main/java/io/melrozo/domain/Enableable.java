package io.melrozo.domain;

import java.util.Objects;

/**
 * Base of the configurations that can be switched on and off.
 */
public abstract class Enableable {
  public boolean enabled;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Enableable that = (Enableable) o;
    return enabled == that.enabled;
  }

  @Override
  public int hashCode() {
    return Objects.hash(enabled);
  }
}
