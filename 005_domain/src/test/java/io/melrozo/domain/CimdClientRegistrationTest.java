/*
 * Tests CimdClientRegistration's copy constructor and its getState. The first test builds a
 * registration with nested override scopes, a redirect URI and data, then copies it and checks
 * equality and hash. It then changes the copy and checks that the original is untouched, which
 * shows the copy goes deep, down to the scope objects. The second test maps pairs of cache and
 * grace expiry instants, set relative to one fixed now, to Active, Grace or Expired.
 */
package io.melrozo.domain;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

class CimdClientRegistrationTest {
  /**
   * Taken once when the class loads; each state case sits at least a minute from it, so the
   * milliseconds before getState runs cannot change the outcome.
   */
  private static final ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);

  @Test
  void copyIsEqualAndIndependent() {
    CimdClientRegistrationResourceOverride override = new CimdClientRegistrationResourceOverride();
    override.scopes.add(new ApplicationOAuthScope().with(s -> s.name = "read"));
    CimdClientRegistration registration = new CimdClientRegistration().with(r -> r.clientIdUrl = "https://client.example.com")
                                                                      .with(r -> r.cacheExpirationInstant = now)
                                                                      .with(r -> r.overridesByResource.put("https://api.example.com", override));
    registration.redirectUris.add("https://client.example.com/callback");
    registration.data.put("key", "value");

    CimdClientRegistration copy = new CimdClientRegistration(registration);
    assertEquals(registration, copy);
    assertEquals(registration.hashCode(), copy.hashCode());

    copy.redirectUris.clear();
    copy.data.clear();
    // Renaming the scope through the copy must leave the original at "read", so the copy cloned
    // the override and its scopes rather than sharing them.
    copy.overridesByResource.get("https://api.example.com").scopes.get(0).name = "write";
    assertEquals(List.of("https://client.example.com/callback"), registration.redirectUris);
    assertEquals("value", registration.data.get("key"));
    assertEquals("read", override.scopes.get(0).name);
    assertNotEquals(registration, copy);
  }

  @Test
  void stateFromCacheAndGraceInstants() {
    // With neither instant set, the registration counts as Active.
    assertEquals(CimdClientRegistrationState.Active, state(null, null));
    // A cache expiry still in the future gives Active even when the grace instant has already
    // passed.
    assertEquals(CimdClientRegistrationState.Active, state(now.plusMinutes(1), now.minusMinutes(1)));
    assertEquals(CimdClientRegistrationState.Grace, state(now.minusMinutes(1), now.plusMinutes(1)));
    // A passed cache expiry with no grace instant still gives Grace.
    assertEquals(CimdClientRegistrationState.Grace, state(now.minusMinutes(1), null));
    // Only when both instants have passed is the state Expired.
    assertEquals(CimdClientRegistrationState.Expired, state(now.minusMinutes(2), now.minusMinutes(1)));
  }

  private static CimdClientRegistrationState state(ZonedDateTime cache, ZonedDateTime grace) {
    return new CimdClientRegistration().with(r -> r.cacheExpirationInstant = cache).with(r -> r.graceExpirationInstant = grace).getState();
  }
}
