/*
 * Holds the request info and tenant id common to events, and equals and hashCode compare both.
 * equals also demands the same runtime class, so events of two different subclasses never match
 * even with equal fields. Each subclass reports its kind through getType.
 */
package io.melrozo.domain.event;

import io.melrozo.domain.EventInfo;

import java.util.Objects;
import java.util.UUID;

/**
 * Base of the events, carrying the request context and the tenant.
 */
public abstract class BaseEvent {
  public EventInfo info;

  public UUID tenantId;

  public BaseEvent() {
  }

  public BaseEvent(EventInfo info) {
    this.info = info;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BaseEvent that = (BaseEvent) o;
    return Objects.equals(info, that.info) && Objects.equals(tenantId, that.tenantId);
  }

  public abstract EventType getType();

  @Override
  public int hashCode() {
    return Objects.hash(info, tenantId);
  }
}
