/*
 * Read-only pair of latitude and longitude as doubles.
 */
package de.zendario.pizzaprocloud.migrationclient.importer.model;

public interface GeoData {
    double getLat();
    double getLng();
}
