/*
 * Immutable latitude/longitude holder; Lombok's constructor takes lat first, then lng.
 */
package de.zendario.pizzaprocloud.migrationclient.importer.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class GeoDataImpl implements GeoData {
    private double lat;
    private double lng;
}
