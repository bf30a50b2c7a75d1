/*
 * Immutable Product with Lombok getters and no setters; the generated constructor takes arguments
 * in field order, id through categoryId.
 */
package de.zendario.pizzaprocloud.migrationclient.importer.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ProductImpl implements Product {
    private int id;
    private String name;
    private String description;
    private int number;
    private float taxRate;
    private String posPrice;
    private String type;
    private int categoryId;
}
