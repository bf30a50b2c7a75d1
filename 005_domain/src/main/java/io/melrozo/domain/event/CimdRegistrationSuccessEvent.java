/*
 * Event that records a successful CIMD client registration: the registration id, its domain id,
 * the client id and name, and the resource. It is marked non-transactional and reports the
 * CimdRegistrationSuccess type. Equality and hashing cover every own field together with the state
 * of BaseEvent.
 */
package io.melrozo.domain.event;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.Buildable;
import io.melrozo.domain.EventInfo;

import java.util.Objects;
import java.util.UUID;

public class CimdRegistrationSuccessEvent extends BaseEvent implements Buildable<CimdRegistrationSuccessEvent>, NonTransactionalEvent {
  public UUID cimdClientRegistrationId;

  public UUID cimdDomainId;

  public String clientId;

  public String clientName;

  public String resource;

  @JacksonConstructor
  public CimdRegistrationSuccessEvent() {
  }

  public CimdRegistrationSuccessEvent(EventInfo info, UUID cimdClientRegistrationId, UUID cimdDomainId, String clientId, String clientName, String resource) {
    // Hands info to BaseEvent, then stores each value unchecked, so nulls are kept as they are.
    super(info);
    this.cimdClientRegistrationId = cimdClientRegistrationId;
    this.cimdDomainId = cimdDomainId;
    this.clientId = clientId;
    this.clientName = clientName;
    this.resource = resource;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    // Equal only for the same runtime class, equal base fields and all five own fields;
    // Objects.equals lets null match null.
    if (!super.equals(o)) return false;
    CimdRegistrationSuccessEvent that = (CimdRegistrationSuccessEvent) o;
    return Objects.equals(cimdDomainId, that.cimdDomainId) && Objects.equals(cimdClientRegistrationId, that.cimdClientRegistrationId) && Objects.equals(clientId, that.clientId) && Objects.equals(clientName, that.clientName) && Objects.equals(resource, that.resource);
  }

  @Override
  public EventType getType() {
    return EventType.CimdRegistrationSuccess;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields as equals, plus the base hash, so events that are equal hash
    // alike.
    return Objects.hash(super.hashCode(), cimdDomainId, cimdClientRegistrationId, clientId, clientName, resource);
  }
}
