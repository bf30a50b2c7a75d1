/*
 * Parses name=value arguments into a map, then goes through each domain type in turn and prints
 * what it derives. In order, these are the registration state and JSON from the cache and grace
 * instants, a domain search response, and issuer normalization. Then come the two token exchange
 * events built from one audit log, a failed registration event, lambda results read from JSON, and
 * prepared search criteria. The steps share only the input map, one now, the random domain id and
 * the registration's client id URL.
 */
package io.melrozo.examples;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import io.melrozo.domain.CimdClientRegistration;
import io.melrozo.domain.CimdDomain;
import io.melrozo.domain.CimdDomainOAuthScope;
import io.melrozo.domain.EventInfo;
import io.melrozo.domain.TenantTokenExchangeConfiguration;
import io.melrozo.domain.TokenExchangeAuditLog;
import io.melrozo.domain.api.CimdDomainSearchResponse;
import io.melrozo.domain.event.CimdRegistrationFailedEvent;
import io.melrozo.domain.event.CimdRegistrationFailedReason;
import io.melrozo.domain.event.CimdRegistrationFailedReasonCode;
import io.melrozo.domain.event.TokenExchangeCompleteEvent;
import io.melrozo.domain.event.TokenExchangeEvent;
import io.melrozo.domain.lambda.parameters.cimd.ClientRegistrationLambdaResult;
import io.melrozo.domain.lambda.parameters.tokenExchange.PolicyLambdaResult;
import io.melrozo.domain.search.CimdDomainSearchCriteria;
import io.melrozo.domain.search.SearchResults;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Builds the domain objects from name=value arguments and prints what they compute. Every argument is optional:
 * cacheExpiresIn and graceExpiresIn (seconds from now), issuers (comma separated), audience, actChain, lambda (a
 * policy lambda result as JSON), orderBy and search.
 */
public class DomainExample {
  /**
   * JavaTimeModule lets the ZonedDateTime instants serialize, empty beans are written instead of
   * failing, and unknown properties are ignored on reading, so a lambda argument may carry extra
   * keys.
   */
  public static final ObjectMapper objectMapper = new ObjectMapper().registerModule(new JavaTimeModule())
                                                                    .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                                                                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

  public static void main(String[] args) throws Exception {
    Map<String, String> input = new HashMap<>();
    for (String arg : args) {
      // Splits at the first '=', so values may themselves contain '='; an argument without '='
      // makes indexOf return -1 and substring throw. With a repeated name, the later value wins.
      input.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
    }
    // One now serves both instants, so with the defaults cache expires exactly 60 s and grace 120
    // s after it.
    ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
    UUID domainId = UUID.randomUUID();

    CimdClientRegistration registration = new CimdClientRegistration().with(r -> r.clientIdUrl = "https://client.example.com/metadata.json")
                                                                      .with(r -> r.metadataDocument = "{\"client_name\":\"Example\"}")
                                                                      .with(r -> r.cacheExpirationInstant = now.plusSeconds(Long.parseLong(input.getOrDefault("cacheExpiresIn", "60"))))
                                                                      .with(r -> r.graceExpirationInstant = now.plusSeconds(Long.parseLong(input.getOrDefault("graceExpiresIn", "120"))));
    CimdClientRegistration copy = new CimdClientRegistration(registration);
    // Negative arguments move an instant into the past; for example, cacheExpiresIn=-10
    // graceExpiresIn=30 puts now after the cache instant but before the grace one, which shows
    // getState for another timing.
    System.out.println("registration state:   " + registration.getState() + ", copy equal: " + copy.equals(registration));
    System.out.println("registration JSON:    " + objectMapper.writeValueAsString(registration));

    CimdDomain domain = new CimdDomain().with(d -> d.domain = "client.example.com").with(d -> d.name = "Example")
                                        .with(d -> d.scopes.add(new CimdDomainOAuthScope().with(s -> s.domainId = domainId).with(s -> s.name = "read")));
    SearchResults<CimdDomain> results = new SearchResults<>();
    results.results.add(domain);
    // total is set by hand to match the single result added above.
    results.total = 1;
    System.out.println("domain search JSON:   " + objectMapper.writeValueAsString(new CimdDomainSearchResponse(results)));

    TenantTokenExchangeConfiguration configuration = new TenantTokenExchangeConfiguration().with(c -> c.enabled = true);
    // split with limit -1 keeps empty strings, so the ",," in the default yields an empty entry.
    // normalize() removes it along with the repeated a issuer, leaving a and b.
    configuration.allowedIssuers.addAll(Arrays.asList(input.getOrDefault("issuers", "https://a.example.com,,https://b.example.com,https://a.example.com").split(",", -1)));
    configuration.normalize();
    System.out.println("normalized config:    " + configuration);

    // One audit log feeds both events; the default audience becomes the list [api, billing] in the
    // event.
    TokenExchangeAuditLog auditLog = new TokenExchangeAuditLog().with(l -> l.requestedAudience = input.getOrDefault("audience", "api billing"))
                                                                .with(l -> l.actChain = input.getOrDefault("actChain", "{\"sub\":\"service-a\"}"))
                                                                .with(l -> l.subjectTokenSub = "user-1");
    TokenExchangeEvent event = new TokenExchangeEvent(new EventInfo(), auditLog);
    System.out.println("token exchange event: " + event.getType() + " audience " + event.requestedAudience + " act " + event.actChain
        + " policy " + event.policy + " issued " + event.issuedToken + "; complete event: " + new TokenExchangeCompleteEvent(new EventInfo(), auditLog).getType());
    CimdRegistrationFailedEvent failed = new CimdRegistrationFailedEvent(new EventInfo(), domainId, registration.clientIdUrl,
        new CimdRegistrationFailedReason(CimdRegistrationFailedReasonCode.RateLimited), "https://api.example.com");
    System.out.println("registration failed:  " + failed.getType() + " " + failed.reason.code);

    // The default lambda JSON has aud as a string and scope with a double space; they print as
    // [api] and [read, write], and the unknown "other" key is ignored.
    PolicyLambdaResult policyResult = objectMapper.readValue(input.getOrDefault("lambda", "{\"decision\":\"ALLOW\",\"granted\":{\"aud\":\"api\",\"scope\":\"read  write\"},\"other\":1}"), PolicyLambdaResult.class);
    System.out.println("policy lambda result: " + policyResult.decision + " aud " + policyResult.granted.aud + " scope " + policyResult.granted.scope);
    // An empty object shows the decision a registration lambda result takes when none is given.
    System.out.println("registration lambda:  " + objectMapper.readValue("{}", ClientRegistrationLambdaResult.class).decision);

    // prepare() maps orderBy to a table-qualified clause and wraps search in %; for example,
    // orderBy=domain DESC search=Ex gives cd.domain DESC and %Ex%.
    CimdDomainSearchCriteria criteria = new CimdDomainSearchCriteria().with(c -> c.orderBy = input.get("orderBy")).with(c -> c.name = input.get("search")).prepare();
    System.out.println("domain search:        ORDER BY " + criteria.orderBy + ", name LIKE " + criteria.name);
  }
}
