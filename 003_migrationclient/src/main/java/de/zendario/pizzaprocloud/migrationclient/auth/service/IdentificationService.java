/*
 * Authenticates email and password for a company, returning the response fields.
 */
package de.zendario.pizzaprocloud.migrationclient.auth.service;

import java.util.Map;

public interface IdentificationService {
    Map<String, Object> authenticateUser(String email, String password, String companyIndex);
}
