/*
 * Pairs a count of succeeded records with the total record count; Lombok generates accessors and
 * constructors.
 */
package de.zendario.pizzaprocloud.migrationclient.http;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ImportJobCounts {
    private int successedRecords;
    private int allRecords;
}
