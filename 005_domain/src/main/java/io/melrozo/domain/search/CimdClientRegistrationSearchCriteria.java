package io.melrozo.domain.search;

import io.melrozo.domain.Buildable;
import io.melrozo.domain.util.SQLTools;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CimdClientRegistrationSearchCriteria extends BaseSearchCriteria implements Buildable<CimdClientRegistrationSearchCriteria> {
  /**
   * LinkedHashMap keeps insertion order, so supportedOrderByColumns lists names in the order they
   * are put below.
   */
  public static final Map<String, String> SortableFields = new LinkedHashMap<>();

  /**
   * ID of the domain in which to search for client registrations.
   */
  public UUID cimdDomainId;

  /**
   * Client ID to search for.
   */
  public String clientId;

  /**
   * ID of the Tenant in which to search for client registrations.
   */
  public UUID tenantId;

  static {
    // maps sort names to SQL columns using the cr table alias
    SortableFields.put("id", "cr.id");
    // Only id and insertInstant are sortable. clientId and tenantId filter results but cannot be
    // sort keys.
    SortableFields.put("insertInstant", "cr.insert_instant");
  }

  @Override
  public CimdClientRegistrationSearchCriteria prepare() {
    if (orderBy == null) {
      // The default runs through the same normalization, so its sort name must be a key in
      // SortableFields.
      orderBy = defaultOrderBy();
    }
    orderBy = SQLTools.normalizeOrderBy(orderBy, SortableFields);

    return this;
  }

  @Override
  public Set<String> supportedOrderByColumns() {
    return SortableFields.keySet();
  }

  @Override
  protected String defaultOrderBy() {
    return "insertInstant DESC";
  }
}
