/*
 * Checks SQLTools' ORDER BY and LIKE helpers against CimdDomainSearchCriteria's sortable field
 * map. Also checks the default ordering and the % wrapping that each criteria class applies in
 * prepare().
 */
package io.melrozo.domain.search;

import io.melrozo.domain.util.SQLTools;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class SearchCriteriaTest {
  @Test
  void orderByNormalization() {
    Map<String, String> fields = CimdDomainSearchCriteria.SortableFields;
    // Field names map to table-qualified columns, and a missing direction becomes ASC.
    assertEquals("cd.name ASC, cd.id DESC", SQLTools.normalizeOrderBy("name, id desc", fields));
    // An unmapped field is dropped while the mapped one stays; a semicolon or an unknown direction
    // rejects the whole clause with null.
    assertEquals("cd.id DESC", SQLTools.normalizeOrderBy("password ASC, id DESC", fields));
    assertNull(SQLTools.normalizeOrderBy("id; DROP TABLE x", fields));
    assertNull(SQLTools.normalizeOrderBy("id sideways", fields));
    assertNull(SQLTools.toSearchString(null));
    // %, _ and the backslash are each escaped with a backslash before the value is wrapped in %.
    assertEquals("%50\\%\\_off\\\\%", SQLTools.toSearchString("50%_off\\"));
  }

  @Test
  void prepare() {
    assertEquals("cr.insert_instant DESC", new CimdClientRegistrationSearchCriteria().prepare().orderBy);
    assertEquals("t.insert_instant DESC, t.event_id DESC", new TokenExchangeAuditLogSearchCriteria().prepare().orderBy);

    CimdDomainSearchCriteria criteria = new CimdDomainSearchCriteria().prepare();
    assertEquals("cd.name ASC", criteria.orderBy);
    assertNull(criteria.domain);
    criteria = new CimdDomainSearchCriteria().with(c -> c.orderBy = "domain DESC").with(c -> c.domain = "example").with(c -> c.name = "Ex").prepare();
    assertEquals("cd.domain DESC", criteria.orderBy);
    assertEquals("%example%", criteria.domain);
    assertEquals("%Ex%", criteria.name);
  }
}
