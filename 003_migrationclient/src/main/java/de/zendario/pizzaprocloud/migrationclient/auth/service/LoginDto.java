/*
 * Exposes the email, password and company index of a login.
 */
package de.zendario.pizzaprocloud.migrationclient.auth.service;

public interface LoginDto {
    String getEmail();
    String getPassword();
    String getCompanyIndex();
}
