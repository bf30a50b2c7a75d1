/*
 * Supplies raw product and contact rows as column-to-value maps, one per row.
 */
package de.zendario.pizzaprocloud.migrationclient.importer.repos;

import java.util.List;
import java.util.Map;

public interface ImportDataRepository {
    List<Map<String, Object>> getProductMap();
    List<Map<String, Object>> getContactMap();
}
