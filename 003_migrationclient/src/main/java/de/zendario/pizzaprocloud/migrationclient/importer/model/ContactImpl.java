/*
 * Mutable Contact whose getters, setters and all-argument constructor are generated by Lombok from
 * the fields below.
 */
package de.zendario.pizzaprocloud.migrationclient.importer.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@AllArgsConstructor
public class ContactImpl implements Contact {
    private int id;
    private String companyName;
    /**
     * Constructor arguments follow field order, so contactName comes before phoneNumber, unlike
     * the interface's getter order.
     */
    private String contactName;
    private String phoneNumber;
    private String city;
    private String streetName;
    private String streetNumber;
    private String postCode;
    private String remark;
    private float deliveryCost;
    private GeoData geoData;
}
