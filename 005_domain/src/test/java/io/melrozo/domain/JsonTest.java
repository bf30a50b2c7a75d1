/*
 * Round-trips domain objects and API wrappers through a Jackson mapper set up like ToString's but
 * tolerant of unknown properties, and checks which fields stay out of the JSON. It also checks
 * that search responses take over the list and total of SearchResults. Finally, it checks that
 * toString on configuration and domain objects gives JSON that reads back to an equal object.
 */
package io.melrozo.domain;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import io.melrozo.domain.api.CimdClientRegistrationResponse;
import io.melrozo.domain.api.CimdClientRegistrationSearchResponse;
import io.melrozo.domain.api.CimdDomainRequest;
import io.melrozo.domain.api.TokenExchangeAuditLogSearchResponse;
import io.melrozo.domain.search.SearchResults;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JsonTest {
  /**
   * Ignoring unknown properties on read lets JSON with members that have no matching field still
   * parse.
   */
  private final ObjectMapper objectMapper = new ObjectMapper().registerModule(new JavaTimeModule())
                                                              .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                                                              .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

  @Test
  void domainAndRegistrationToAndFromJSON() throws Exception {
    CimdDomain domain = new CimdDomain().with(d -> d.domain = "client.example.com").with(d -> d.tenantId = UUID.randomUUID())
                                        .with(d -> d.scopes.add(new CimdDomainOAuthScope().with(s -> s.domainId = UUID.randomUUID()).with(s -> s.name = "read")));
    String json = objectMapper.writeValueAsString(new CimdDomainRequest(domain));
    assertFalse(json.contains("domainId"), json);
    CimdDomain read = objectMapper.readValue(json, CimdDomainRequest.class).domain;
    assertNull(read.scopes.get(0).domainId);
    // Once the only dropped field is cleared on the original, equals checks that every other field
    // survived the round trip.
    domain.scopes.get(0).domainId = null;
    assertEquals(domain, read);

    CimdClientRegistration registration = new CimdClientRegistration().with(r -> r.metadataDocument = "{}")
                                                                      .with(r -> r.insertInstant = ZonedDateTime.now(ZoneOffset.UTC));
    json = objectMapper.writeValueAsString(new CimdClientRegistrationResponse(registration));
    assertFalse(json.contains("metadataDocument"), json);
    CimdClientRegistration readRegistration = objectMapper.readValue(json, CimdClientRegistrationResponse.class).registration;
    // ZonedDateTime.equals compares the zone too, so JavaTimeModule must bring back both the
    // instant and its UTC zone.
    assertEquals(registration.insertInstant, readRegistration.insertInstant);
    assertNull(readRegistration.metadataDocument);
  }

  @Test
  void searchResponsesFromSearchResults() throws Exception {
    SearchResults<CimdClientRegistration> results = new SearchResults<>();
    results.results.add(new CimdClientRegistration().with(r -> r.clientName = "Example"));
    // A total of 7 beside a single result shows the response copies the total rather than counting
    // the list.
    results.total = 7;
    CimdClientRegistrationSearchResponse response = new CimdClientRegistrationSearchResponse(results);
    // The response holds the very same list object, not a copy.
    assertSame(results.results, response.registrations);
    assertEquals(7, response.total);
    // total is written as the last member of the response JSON.
    assertTrue(objectMapper.writeValueAsString(response).endsWith("\"total\":7}"));

    SearchResults<TokenExchangeAuditLog> logs = new SearchResults<>();
    // Empty search results give an empty list, not null.
    assertEquals(List.of(), new TokenExchangeAuditLogSearchResponse(logs).tokenExchangeAuditLogs);
  }

  @Test
  void toStringIsJSON() throws Exception {
    TenantTokenExchangeConfiguration configuration = new TenantTokenExchangeConfiguration().with(c -> c.enabled = true);
    assertEquals(configuration, objectMapper.readValue(configuration.toString(), TenantTokenExchangeConfiguration.class));
    CimdDomain domain = new CimdDomain().with(d -> d.insertInstant = ZonedDateTime.now(ZoneOffset.UTC));
    assertEquals(domain, objectMapper.readValue(domain.toString(), CimdDomain.class));
    // A new configuration writes exactly one member, with a default of 7.
    assertEquals("{\"numberOfDaysToRetain\":7}", new TokenExchangeAuditLogConfiguration().toString());
  }
}
