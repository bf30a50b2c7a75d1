/*
 * Holds one domain's cache and redirect settings, its consent and scope policy, and optional
 * lambda references, along with standard entity metadata. Most fields start with usable defaults,
 * so a freshly built domain has a one-day maximum cache TTL, no grace period, AlwaysPrompt consent
 * and a non-null scope policy. The copy constructor rebuilds the scope policy and each scope,
 * while the URI list and data map get new containers. equals and hashCode cover all seventeen
 * fields.
 */
package io.melrozo.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zalvono.json.JacksonConstructor;
import com.zalvono.json.ToString;

import io.melrozo.domain.oauth2.OAuthScopeConsentMode;
import io.melrozo.domain.oauth2.ProvidedScopePolicy;

import java.net.URI;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * A CIMD (Client ID Metadata Document) domain defines the policy for fetching and caching metadata documents
 * for a specific domain.
 *
 */
@SuppressWarnings("unused")
public class CimdDomain implements Buildable<CimdDomain>, Tenantable {
  /**
   * Final, so it is filled through put calls; the copy constructor merges the source entries into
   * it with putAll.
   */
  public final Map<String, Object> data = new LinkedHashMap<>();

  /**
   * Boxed, so it can be null after deserialization; equals and hashCode handle null through
   * Objects.
   */
  public Boolean allowLocalhostRedirectUris = false;

  public List<URI> authorizedResourceUris = new ArrayList<>();

  public OAuthScopeConsentMode consentMode = OAuthScopeConsentMode.AlwaysPrompt;

  public boolean debug;

  public String domain;

  /**
   * Zero by default, meaning no grace window unless it is configured.
   */
  public int gracePeriodInSeconds = 0;

  public UUID id;

  public ZonedDateTime insertInstant;

  /**
   * Optional JWT populate lambda.
   */
  public UUID jwtPopulateLambdaId;

  public ZonedDateTime lastUpdateInstant;

  /**
   * 86400 seconds is 24 × 60 × 60, which is one day.
   */
  public int maxCacheTtlInSeconds = 86400;

  public String name;

  /**
   * Domain-level default provided scope policy.
   */
  public ProvidedScopePolicy providedScopePolicy = new ProvidedScopePolicy();

  /**
   * Optional registration policy lambda.
   */
  public UUID registrationLambdaId;

  /**
   * When JSON is read or written, the domainId property of each scope is ignored.
   */
  @JsonIgnoreProperties("domainId")
  public List<CimdDomainOAuthScope> scopes = new ArrayList<>();

  public UUID tenantId;

  @JacksonConstructor
  public CimdDomain() {
  }

  /**
   * Copies field by field. Lists and maps get new containers, and the scope policy and scopes are
   * rebuilt through their copy constructors.
   */
  public CimdDomain(CimdDomain other) {
    this.allowLocalhostRedirectUris = other.allowLocalhostRedirectUris;
    this.authorizedResourceUris.addAll(other.authorizedResourceUris);
    this.consentMode = other.consentMode;
    this.data.putAll(other.data);
    this.debug = other.debug;
    this.domain = other.domain;
    this.gracePeriodInSeconds = other.gracePeriodInSeconds;
    this.id = other.id;
    this.insertInstant = other.insertInstant;
    this.jwtPopulateLambdaId = other.jwtPopulateLambdaId;
    this.lastUpdateInstant = other.lastUpdateInstant;
    this.maxCacheTtlInSeconds = other.maxCacheTtlInSeconds;
    this.name = other.name;
    // Passed directly to the ProvidedScopePolicy copy constructor, so the source's policy is
    // expected to be non-null, as the field default provides.
    this.providedScopePolicy = new ProvidedScopePolicy(other.providedScopePolicy);
    this.registrationLambdaId = other.registrationLambdaId;
    // Each scope is copied in order, so the copy's list matches the source's list element for
    // element.
    other.scopes.forEach(scope -> this.scopes.add(new CimdDomainOAuthScope(scope)));
    this.tenantId = other.tenantId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CimdDomain that = (CimdDomain) o;
    return debug == that.debug && Objects.equals(allowLocalhostRedirectUris, that.allowLocalhostRedirectUris) && gracePeriodInSeconds == that.gracePeriodInSeconds && maxCacheTtlInSeconds == that.maxCacheTtlInSeconds && Objects.equals(authorizedResourceUris, that.authorizedResourceUris) && consentMode == that.consentMode && Objects.equals(data, that.data) && Objects.equals(domain, that.domain) && Objects.equals(id, that.id) && Objects.equals(insertInstant, that.insertInstant) && Objects.equals(jwtPopulateLambdaId, that.jwtPopulateLambdaId) && Objects.equals(lastUpdateInstant, that.lastUpdateInstant) && Objects.equals(name, that.name) && Objects.equals(registrationLambdaId, that.registrationLambdaId) && Objects.equals(providedScopePolicy, that.providedScopePolicy) && Objects.equals(scopes, that.scopes) && Objects.equals(tenantId, that.tenantId);
  }

  @Override
  public UUID getTenantId() {
    return tenantId;
  }

  /**
   * Lets callers assign the tenant through a setter as well as through the public field.
   */
  public void setTenantId(UUID tenantId) {
    this.tenantId = tenantId;
  }

  @Override
  public int hashCode() {
    return Objects.hash(allowLocalhostRedirectUris, authorizedResourceUris, consentMode, data, debug, domain, gracePeriodInSeconds, id, insertInstant, jwtPopulateLambdaId, lastUpdateInstant, maxCacheTtlInSeconds, name, registrationLambdaId, providedScopePolicy, scopes, tenantId);
  }

  @Override
  public String toString() {
    return ToString.toString(this);
  }
}
