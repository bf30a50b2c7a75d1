/*
 * Sends migration data to a remote service for a given login.
 */
package de.zendario.pizzaprocloud.migrationclient.exporter;

import java.io.IOException;

public interface DataExporter {
    void sendDataToService(String email, String password, String companyIndex) throws IOException;
}
