package de.zendario.pizzaprocloud.migrationclient.http;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Count of successful records against all records for one data kind.
 */
@Data
@AllArgsConstructor
public class ImportJobCounts {
    private int successedRecords;
    private int allRecords;
}
