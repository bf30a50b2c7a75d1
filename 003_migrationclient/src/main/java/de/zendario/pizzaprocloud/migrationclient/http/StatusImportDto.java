package de.zendario.pizzaprocloud.migrationclient.http;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Dto object containing information about the import data process
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class StatusImportDto {
    /**
     * percentsJob and failed are package-private, yet Lombok still generates their getters and
     * setters.
     */
    private CurrentJobStatus currentJob;
    int percentsJob;
    boolean failed;
    private ImportJobCounts products;
    private ImportJobCounts contacts;
}
