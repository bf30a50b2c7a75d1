/*
 * Checks EmailValidator.isValid against fixed addresses in three groups: whole addresses, rules on
 * the domain part and rules on the local part.
 */
package com.zalvono.validator;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EmailValidatorTest {
  @Test
  void goodAndBadAddresses() {
    assertTrue(EmailValidator.isValid("jane.doe@example.com"));
    // A bracketed IP literal is accepted as a domain, while the same address without brackets is
    // rejected in domainRules.
    assertTrue(EmailValidator.isValid("ops@[192.168.0.1]"));
    assertFalse(EmailValidator.isValid(""));
    assertFalse(EmailValidator.isValid(null));
    // A second @ makes the address invalid, so only one separator is allowed.
    assertFalse(EmailValidator.isValid("jane@example.com@other.com"));
  }

  @Test
  void domainRules() {
    assertFalse(EmailValidator.isValid("jane@-example.com"));
    assertFalse(EmailValidator.isValid("jane@.example.com"));
    assertFalse(EmailValidator.isValid("jane@example..com"));
    // A single-label domain with no dot is rejected.
    assertFalse(EmailValidator.isValid("jane@localhost"));
    assertFalse(EmailValidator.isValid("jane@192.168.0.1"));
    assertFalse(EmailValidator.isValid("jane@exa_mple.com"));
    assertFalse(EmailValidator.isValid("jane@"));
  }

  @Test
  void localRules() {
    assertFalse(EmailValidator.isValid("@example.com"));
    assertFalse(EmailValidator.isValid(".jane@example.com"));
    assertFalse(EmailValidator.isValid("jane.@example.com"));
    assertFalse(EmailValidator.isValid("ja..ne@example.com"));
    // Together with the next line this fixes the local-part limit: 65 characters fail and 64 pass.
    assertFalse(EmailValidator.isValid("a".repeat(65) + "@example.com"));
    assertTrue(EmailValidator.isValid("a".repeat(64) + "@example.com"));
  }
}
