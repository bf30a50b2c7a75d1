/*
 * Read-only view of a contact: identity, phone, names, address parts, remark, delivery cost and
 * coordinates.
 */
package de.zendario.pizzaprocloud.migrationclient.importer.model;

public interface Contact {
    int getId();
    String getCompanyName();
    String getPhoneNumber();
    String getContactName();
    String getCity();
    String getStreetName();
    String getStreetNumber();
    String getPostCode();
    String getRemark();
    float getDeliveryCost();
    GeoData getGeoData();
}
