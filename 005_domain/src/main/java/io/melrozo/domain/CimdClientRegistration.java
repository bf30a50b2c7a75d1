/*
 * Holds one cached client registration and derives its cache state from two expiry instants.
 * getState compares the current UTC time first against cacheExpirationInstant and then against
 * graceExpirationInstant. The copy constructor gives the copy its own collections, so changing a
 * copy's collections leaves the source unchanged. equals and hashCode cover the same fifteen
 * fields, including the JSON-ignored metadata document.
 */
package io.melrozo.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zalvono.json.JacksonConstructor;
import com.zalvono.json.ToString;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * A CIMD (Client ID Metadata Document) client registration record, holding the cached metadata document and its
 * cache and grace expiration instants.
 */
@SuppressWarnings("unused")
public class CimdClientRegistration implements Buildable<CimdClientRegistration>, Tenantable {
  /**
   * Final, so callers fill it with put calls rather than replacing it; the copy constructor relies
   * on putAll into this instance.
   */
  public final Map<String, Object> data = new LinkedHashMap<>();

  /**
   * Once the current time is strictly after this instant, getState leaves Active; if null,
   * getState returns Active whatever the grace instant holds.
   */
  public ZonedDateTime cacheExpirationInstant;

  public UUID cimdDomainId;

  public String clientIdUrl;

  public String clientName;

  public String clientUri;

  /**
   * Checked only after the cache instant has passed; if null, an expired cache stays in Grace
   * indefinitely.
   */
  public ZonedDateTime graceExpirationInstant;

  public UUID id;

  public ZonedDateTime insertInstant;

  public UUID jwtPopulateLambdaId;

  public ZonedDateTime lastUpdateInstant;

  /**
   * Left out of JSON output, yet still counted by equals and hashCode, so two registrations that
   * serialize the same can compare unequal.
   */
  @JsonIgnore
  public String metadataDocument;

  public Map<String, CimdClientRegistrationResourceOverride> overridesByResource = new LinkedHashMap<>();

  public List<String> redirectUris = new ArrayList<>();

  public UUID tenantId;

  @JacksonConstructor
  public CimdClientRegistration() {
  }

  /**
   * Scalar fields are copied by reference, and data and redirectUris get new containers holding
   * the same elements. Each override is rebuilt through its own copy constructor, and a null
   * override stays null under the same key.
   */
  public CimdClientRegistration(CimdClientRegistration other) {
    this.cacheExpirationInstant = other.cacheExpirationInstant;
    this.cimdDomainId = other.cimdDomainId;
    this.clientIdUrl = other.clientIdUrl;
    this.clientName = other.clientName;
    this.clientUri = other.clientUri;
    this.data.putAll(other.data);
    this.graceExpirationInstant = other.graceExpirationInstant;
    this.id = other.id;
    this.insertInstant = other.insertInstant;
    this.jwtPopulateLambdaId = other.jwtPopulateLambdaId;
    this.lastUpdateInstant = other.lastUpdateInstant;
    this.metadataDocument = other.metadataDocument;
    other.overridesByResource.forEach((resource, override) -> this.overridesByResource.put(resource, override == null ? null : new CimdClientRegistrationResourceOverride(override)));
    this.redirectUris.addAll(other.redirectUris);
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
    CimdClientRegistration that = (CimdClientRegistration) o;
    return Objects.equals(cacheExpirationInstant, that.cacheExpirationInstant) && Objects.equals(cimdDomainId, that.cimdDomainId) && Objects.equals(clientIdUrl, that.clientIdUrl) && Objects.equals(clientName, that.clientName) && Objects.equals(clientUri, that.clientUri) && Objects.equals(data, that.data) && Objects.equals(graceExpirationInstant, that.graceExpirationInstant) && Objects.equals(id, that.id) && Objects.equals(insertInstant, that.insertInstant) && Objects.equals(jwtPopulateLambdaId, that.jwtPopulateLambdaId) && Objects.equals(lastUpdateInstant, that.lastUpdateInstant) && Objects.equals(metadataDocument, that.metadataDocument) && Objects.equals(overridesByResource, that.overridesByResource) && Objects.equals(redirectUris, that.redirectUris) && Objects.equals(tenantId, that.tenantId);
  }

  /**
   * Compute the cache state at the current time.
   */
  public CimdClientRegistrationState getState() {
    // Uses UTC so comparisons do not depend on the server's default zone; isAfter compares
    // instants, so the offsets of the stored values do not matter.
    ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
    // Example: cache expires 10:00 and grace 10:05. At 10:03 this returns Grace, at 10:06 it
    // returns Expired, and at exactly 10:00 isAfter is false, so it returns Active.
    if (cacheExpirationInstant != null && now.isAfter(cacheExpirationInstant)) {
      if (graceExpirationInstant != null && now.isAfter(graceExpirationInstant)) {
        return CimdClientRegistrationState.Expired;
      }

      return CimdClientRegistrationState.Grace;
    }

    return CimdClientRegistrationState.Active;
  }

  @Override
  public UUID getTenantId() {
    return tenantId;
  }

  @Override
  public int hashCode() {
    return Objects.hash(cacheExpirationInstant, cimdDomainId, clientIdUrl, clientName, clientUri, data, graceExpirationInstant, id, insertInstant, jwtPopulateLambdaId, lastUpdateInstant, metadataDocument, overridesByResource, redirectUris, tenantId);
  }

  @Override
  public String toString() {
    return ToString.toString(this);
  }
}
