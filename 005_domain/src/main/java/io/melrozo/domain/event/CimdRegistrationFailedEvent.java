/*
 * Event that records a failed CIMD client registration, with its domain id, client id, reason and
 * resource. It is marked non-transactional and reports the CimdRegistrationFailed type.
 */
package io.melrozo.domain.event;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.Buildable;
import io.melrozo.domain.EventInfo;

import java.util.Objects;
import java.util.UUID;

public class CimdRegistrationFailedEvent extends BaseEvent implements Buildable<CimdRegistrationFailedEvent>, NonTransactionalEvent {
  public UUID cimdDomainId;

  public String clientId;

  public CimdRegistrationFailedReason reason;

  public String resource;

  @JacksonConstructor
  public CimdRegistrationFailedEvent() {
  }

  /**
   * Passes info to BaseEvent first, then stores the four fields exactly as given, with no checks.
   */
  public CimdRegistrationFailedEvent(EventInfo info, UUID cimdDomainId, String clientId, CimdRegistrationFailedReason reason, String resource) {
    super(info);
    this.cimdDomainId = cimdDomainId;
    this.clientId = clientId;
    this.reason = reason;
    this.resource = resource;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // The class check above means an instance of a subclass never equals this class; after it,
    // base fields and all four own fields must match, and null matches null.
    if (!super.equals(o)) return false;
    CimdRegistrationFailedEvent that = (CimdRegistrationFailedEvent) o;
    return Objects.equals(cimdDomainId, that.cimdDomainId) &&
        Objects.equals(clientId, that.clientId) &&
        Objects.equals(resource, that.resource) &&
        Objects.equals(reason, that.reason);
  }

  @Override
  public EventType getType() {
    return EventType.CimdRegistrationFailed;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields as equals on top of the base hash, so events that are equal also
    // hash alike.
    return Objects.hash(super.hashCode(), cimdDomainId, clientId, resource, reason);
  }
}
