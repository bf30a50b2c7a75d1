package io.melrozo.domain.search;

import java.util.Set;

/**
 * Search criteria with an order by that {@link #prepare()} turns into SQL columns.
 */
public abstract class BaseSearchCriteria {
  public String orderBy;

  /**
   * Readies the criteria for the query: the default order when none is given, the order by in SQL columns.
   */
  public abstract BaseSearchCriteria prepare();

  /**
   * @return The names the order by may use.
   */
  public abstract Set<String> supportedOrderByColumns();

  protected abstract String defaultOrderBy();
}
