/*
 * Exercises the Cimd registration events and the two token exchange events. Each event reports its
 * own EventType, and equality compares the EventInfo and the reason by value. The token exchange
 * events fill their fields from a TokenExchangeAuditLog when they are constructed, parsing the
 * audience string and the act chain JSON.
 */
package io.melrozo.domain.event;

import io.melrozo.domain.EventInfo;
import io.melrozo.domain.TokenExchangeAuditLog;
import io.melrozo.domain.TokenExchangePolicyEngine;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class EventTest {
  /**
   * Shared EventInfo; the tests also build separate instances with the same IP address to show
   * that EventInfo is compared by value, not by identity.
   */
  private final EventInfo info = new EventInfo().with(i -> i.ipAddress = "127.0.0.1");

  @Test
  void cimdRegistrationEventTypesAndEquality() {
    UUID domainId = UUID.randomUUID();
    CimdRegistrationFailedEvent failed = new CimdRegistrationFailedEvent(info, domainId, "client", new CimdRegistrationFailedReason(CimdRegistrationFailedReasonCode.RateLimited), "api");
    // This reason is built from the string "rateLimited" and the one above from the enum constant;
    // the events are equal, so both forms give the same reason.
    CimdRegistrationFailedEvent same = new CimdRegistrationFailedEvent(new EventInfo().with(i -> i.ipAddress = "127.0.0.1"), domainId, "client", new CimdRegistrationFailedReason("rateLimited"), "api");
    assertEquals(EventType.CimdRegistrationFailed, failed.getType());
    assertEquals(same, failed);
    assertEquals(same.hashCode(), failed.hashCode());
    same.reason = new CimdRegistrationFailedReason(CimdRegistrationFailedReasonCode.LambdaRejected);
    assertNotEquals(same, failed);

    CimdRegistrationSuccessEvent success = new CimdRegistrationSuccessEvent(info, UUID.randomUUID(), domainId, "client", "Client", "api");
    assertEquals(EventType.CimdRegistrationSuccess, success.getType());
    assertEquals(success, new CimdRegistrationSuccessEvent(info, success.cimdClientRegistrationId, domainId, "client", "Client", "api"));
    // An EventInfo without the IP address makes the success events unequal, so EventInfo takes
    // part in equality.
    assertNotEquals(success, new CimdRegistrationSuccessEvent(new EventInfo(), success.cimdClientRegistrationId, domainId, "client", "Client", "api"));
  }

  @Test
  void tokenExchangeEventsFromAuditLog() {
    TokenExchangeAuditLog auditLog = new TokenExchangeAuditLog().with(l -> l.tenantId = UUID.randomUUID())
                                                                .with(l -> l.requestedAudience = "api  billing")
                                                                .with(l -> l.actChain = "{\"sub\":\"a\",\"act\":{\"sub\":\"b\"}}")
                                                                .with(l -> l.policyEngine = TokenExchangePolicyEngine.ENTITY)
                                                                .with(l -> l.issuedTokenJti = "jti");
    TokenExchangeEvent event = new TokenExchangeEvent(info, auditLog);
    assertEquals(EventType.TokenExchange, event.getType());
    assertEquals(auditLog.tenantId, event.tenantId);
    // The double space in "api  billing" yields no empty entry, so the audience is split on runs
    // of whitespace.
    assertEquals(List.of("api", "billing"), event.requestedAudience);
    // The act chain string is parsed into nested maps, with the inner act object becoming a map of
    // its own.
    assertEquals(Map.of("sub", "a", "act", Map.of("sub", "b")), event.actChain);
    assertNull(event.subjectToken);
    assertEquals(TokenExchangePolicyEngine.ENTITY, event.policy.engine);
    assertEquals(List.of(), event.issuedToken.grantedAudience);

    // Malformed act chain JSON gives a null actChain rather than an exception, and the differing
    // field makes this event unequal to the first.
    TokenExchangeCompleteEvent complete = new TokenExchangeCompleteEvent(info, auditLog.with(l -> l.actChain = "{not json"));
    assertEquals(EventType.TokenExchangeComplete, complete.getType());
    assertNull(complete.actChain);
    assertNotEquals(event, complete);
    // A blank audience string gives null rather than an empty list.
    assertNull(new TokenExchangeEvent(info, new TokenExchangeAuditLog().with(l -> l.requestedAudience = " ")).requestedAudience);
  }
}
