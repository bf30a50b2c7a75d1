package io.melrozo.domain;

import java.util.function.Consumer;

/**
 * Lets an object be set up in a chain: {@code new Thing().with(t -> t.name = "x").with(t -> t.id = id)}.
 */
public interface Buildable<T> {
  @SuppressWarnings("unchecked")
  default T with(Consumer<T> consumer) {
    consumer.accept((T) this);
    return (T) this;
  }
}
