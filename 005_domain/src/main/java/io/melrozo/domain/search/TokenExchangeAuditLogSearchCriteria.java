/*
 * Search criteria for token exchange audit log entries, filtered by tenant, exchanging client,
 * outcome, and a start and end time. prepare() fills in the default sort when orderBy is null. It
 * then passes orderBy through SQLTools.normalizeOrderBy with SortableFields, which maps eventId
 * and insertInstant to columns under the t alias.
 */
package io.melrozo.domain.search;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.Buildable;
import io.melrozo.domain.TokenExchangeOutcome;
import io.melrozo.domain.util.SQLTools;

import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TokenExchangeAuditLogSearchCriteria extends BaseSearchCriteria implements Buildable<TokenExchangeAuditLogSearchCriteria> {
  public static final Map<String, String> SortableFields = new LinkedHashMap<>();

  public ZonedDateTime end;

  public UUID exchangerClientId;

  public TokenExchangeOutcome outcome;

  public ZonedDateTime start;

  public UUID tenantId;

  static {
    SortableFields.put("eventId", "t.event_id");
    SortableFields.put("insertInstant", "t.insert_instant");
  }

  /**
   * A no-argument constructor marked for JSON deserialization, which then fills the public fields.
   */
  @JacksonConstructor
  public TokenExchangeAuditLogSearchCriteria() {
  }

  @Override
  public TokenExchangeAuditLogSearchCriteria prepare() {
    if (orderBy == null) {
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
    // Sorts newest first. eventId DESC orders entries that share the same insertInstant.
    return "insertInstant DESC, eventId DESC";
  }
}
