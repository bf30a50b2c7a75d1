package io.melrozo.domain.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SQLTools {
  /**
   * Turns a user's order by, such as "name ASC, id DESC", into SQL columns. A term whose name is not a key of the
   * sortable fields, or whose direction is not ASC or DESC, is left out.
   *
   * @param orderBy        The sort names, each with an optional direction (ASC when missing).
   * @param sortableFields The sort names mapped to their SQL columns.
   * @return The ORDER BY clause without the keywords, or null when no term remains.
   */
  public static String normalizeOrderBy(String orderBy, Map<String, String> sortableFields) {
    List<String> terms = new ArrayList<>();
    for (String term : orderBy.split(",")) {
      String[] parts = term.trim().split("\\s+");
      String column = sortableFields.get(parts[0]);
      String direction = parts.length > 1 ? parts[1].toUpperCase() : "ASC";
      if (column != null && parts.length <= 2 && (direction.equals("ASC") || direction.equals("DESC"))) {
        terms.add(column + " " + direction);
      }
    }
    return terms.isEmpty() ? null : String.join(", ", terms);
  }

  /**
   * @param search The user's search text.
   * @return A LIKE pattern that matches the text anywhere, with the LIKE wildcards in the text escaped, or null for
   *     null.
   */
  public static String toSearchString(String search) {
    if (search == null) {
      return null;
    }
    return "%" + search.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
  }
}
