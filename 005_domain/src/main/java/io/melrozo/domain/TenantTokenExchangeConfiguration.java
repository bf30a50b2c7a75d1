package io.melrozo.domain;

import com.zalvono.json.JacksonConstructor;
import com.zalvono.json.ToString;

import io.melrozo.domain.util.Normalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Tenant-scoped configuration for OAuth Token Exchange.
 * Holds the claim depth limit, allowed subject issuers, policy engine selection, and enable flag.
 *
 */
@SuppressWarnings("unused")
public class TenantTokenExchangeConfiguration extends Enableable implements Buildable<TenantTokenExchangeConfiguration> {
  /**
   * The issuers whose tokens are accepted as the subject_token.
   */
  public List<String> allowedIssuers = new ArrayList<>();

  public boolean debug;

  /**
   * Maximum permitted depth of the `act` claim chain on a subject_token.
   */
  public int maxClaimDepth = 2;

  /**
   * Which policy engine evaluates the exchange request.
   */
  public TokenExchangePolicyEngine policyEngine;

  /**
   * Optional policy lambda, used when {@link #policyEngine} is {@code LAMBDA}.
   */
  public UUID policyEngineLambdaId;

  /**
   * Optional populate lambda.
   */
  public UUID populateLambdaId;

  @JacksonConstructor
  public TenantTokenExchangeConfiguration() {
  }

  /**
   * enabled comes from Enableable and is copied along with the local fields. allowedIssuers is a
   * new list holding the same strings.
   */
  public TenantTokenExchangeConfiguration(TenantTokenExchangeConfiguration other) {
    this.enabled = other.enabled;
    this.allowedIssuers.addAll(other.allowedIssuers);
    this.debug = other.debug;
    // Copied as is, so the default of 2 carries over only when the source still holds it.
    this.maxClaimDepth = other.maxClaimDepth;
    this.policyEngine = other.policyEngine;
    this.policyEngineLambdaId = other.policyEngineLambdaId;
    this.populateLambdaId = other.populateLambdaId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Enableable's equality runs first. hashCode mixes in super.hashCode() to stay consistent with
    // this.
    if (!super.equals(o)) {
      return false;
    }
    TenantTokenExchangeConfiguration that = (TenantTokenExchangeConfiguration) o;
    return debug == that.debug && maxClaimDepth == that.maxClaimDepth && Objects.equals(allowedIssuers, that.allowedIssuers) && policyEngine == that.policyEngine && Objects.equals(policyEngineLambdaId, that.policyEngineLambdaId) && Objects.equals(populateLambdaId, that.populateLambdaId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), allowedIssuers, debug, maxClaimDepth, policyEngine, policyEngineLambdaId, populateLambdaId);
  }

  /**
   * Normalizes the fields on this configuration by removing empty values and duplicates from the set of allowed
   * issuers.
   */
  public void normalize() {
    // Changes allowedIssuers in place, so any reference to the list sees the result. Empty entries
    // go before duplicate removal runs.
    Normalizer.removeEmpty(allowedIssuers);

    Normalizer.deDuplicate(allowedIssuers);
  }

  @Override
  public String toString() {
    return ToString.toString(this);
  }
}
