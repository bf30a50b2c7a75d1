/*
 * Read-only product view with ids, name, description, tax rate, textual price, type and category.
 */
package de.zendario.pizzaprocloud.migrationclient.importer.model;

public interface Product {
    int getId();
    String getName();
    String getDescription();
    int getNumber();
    float getTaxRate();
    String getPosPrice();
    String getType();
    int getCategoryId();
}
