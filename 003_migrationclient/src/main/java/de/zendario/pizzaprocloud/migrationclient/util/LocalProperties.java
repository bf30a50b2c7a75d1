/*
 * Builds the registration and migration service URLs from one shared base URL chosen by
 * environment variables. Each getter reads the environment again on every call, and nothing is
 * cached.
 */
package de.zendario.pizzaprocloud.migrationclient.util;

import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Slf4j
@Component
public class LocalProperties {
	
	public String getRegistrationServiceUrl() {
		return getBaseUrl() + "/registration";
	}
	
	public String getMigrationServiceUrl() {
		return getBaseUrl() + "/migration";
	}

	/**
	 * LIEFERSOFT_SERVICE_URL, when set, replaces the vendor host for both services, for example
	 * "http://127.0.0.1:8089".
	 */
	private String getBaseUrl() {
		String serviceUrl = System.getenv().get("LIEFERSOFT_SERVICE_URL");
		return serviceUrl != null ? serviceUrl : "https://" + getEnvSuffix() + "internal.api.vendor.example";
	}

	private String getEnvSuffix() {
		Map<String, String> envMap = System.getenv();
		String liefersoftEnv = envMap.get("LIEFERSOFT_ENV");
		// Only the exact value "dev" adds the "dev." host prefix, while an unset or any other
		// value yields the unprefixed host.
		return "dev".equals(liefersoftEnv) ? "dev." : "";
	}

}
