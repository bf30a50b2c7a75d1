/*
 * Checks that the copy constructor and equals/hashCode take the enabled flag into account, and
 * that normalize() filters the allowed issuer list while keeping the same list object.
 */
package io.melrozo.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class TenantTokenExchangeConfigurationTest {
  @Test
  void copyAndEqualityIncludeEnabled() {
    TenantTokenExchangeConfiguration configuration = new TenantTokenExchangeConfiguration().with(c -> c.enabled = true);
    configuration.allowedIssuers.add("https://a.example.com");
    TenantTokenExchangeConfiguration copy = new TenantTokenExchangeConfiguration(configuration);
    assertEquals(configuration, copy);
    assertEquals(configuration.hashCode(), copy.hashCode());
    // Only enabled differs after this line, so the inequality shows that enabled is part of
    // equals.
    copy.enabled = false;
    assertNotEquals(configuration, copy);
  }

  @Test
  void normalizeRemovesEmptyAndRepeatedIssuersInPlace() {
    TenantTokenExchangeConfiguration configuration = new TenantTokenExchangeConfiguration();
    List<String> issuers = configuration.allowedIssuers;
    // The input mixes an empty string, null, a blank string and a repeat of the first issuer; the
    // expected result keeps first-seen order, so b stays before a.
    issuers.addAll(new ArrayList<>(Arrays.asList("https://b.example.com", "", null, " ", "https://a.example.com", "https://b.example.com")));
    configuration.normalize();
    assertSame(issuers, configuration.allowedIssuers);
    assertEquals(List.of("https://b.example.com", "https://a.example.com"), issuers);
  }
}
