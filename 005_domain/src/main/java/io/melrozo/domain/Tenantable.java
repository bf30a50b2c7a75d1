package io.melrozo.domain;

import java.util.UUID;

/**
 * An object that belongs to a tenant.
 */
public interface Tenantable {
  UUID getTenantId();
}
