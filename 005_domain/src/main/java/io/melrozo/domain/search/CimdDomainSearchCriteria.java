/*
 * Search criteria for domain records, filtered by domain, name and tenant. prepare() fills in a
 * default sort when none is set. It then normalizes orderBy against SortableFields and turns
 * domain and name into search strings. supportedOrderByColumns exposes the same sort names as
 * SortableFields.
 */
package io.melrozo.domain.search;

import io.melrozo.domain.Buildable;
import io.melrozo.domain.util.SQLTools;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CimdDomainSearchCriteria extends BaseSearchCriteria implements Buildable<CimdDomainSearchCriteria> {
  /**
   * LinkedHashMap keeps insertion order, so the supported sort names come back as id,
   * insertInstant, domain, name.
   */
  public static final Map<String, String> SortableFields = new LinkedHashMap<>();

  public String domain;

  public String name;

  public UUID tenantId;

  static {
    // maps sort names to SQL columns using the cd table alias
    SortableFields.put("id", "cd.id");
    SortableFields.put("insertInstant", "cd.insert_instant");
    SortableFields.put("domain", "cd.domain");
    SortableFields.put("name", "cd.name");
  }

  @Override
  public CimdDomainSearchCriteria prepare() {
    if (orderBy == null) {
      orderBy = defaultOrderBy();
    }
    // This runs after the default is applied, so a null orderBy reaches normalization as "name
    // ASC".
    orderBy = SQLTools.normalizeOrderBy(orderBy, SortableFields);
    domain = SQLTools.toSearchString(domain);
    name = SQLTools.toSearchString(name);

    return this;
  }

  @Override
  public Set<String> supportedOrderByColumns() {
    return SortableFields.keySet();
  }

  @Override
  protected String defaultOrderBy() {
    // This is a sort name, not a column. SortableFields maps it to cd.name.
    return "name ASC";
  }
}
