package de.zendario.pizzaprocloud.migrationclient.util;

import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

@Slf4j
@Component
public class LocalProperties {
	
	public String getRegistrationServiceUrl() {
		return "https://" + getEnvSuffix() + "internal.api.vendor.example/registration";
	}
	
	public String getMigrationServiceUrl() {
		return "https://" + getEnvSuffix() + "internal.api.vendor.example/migration";
	}

	/**
	 * Only the exact value "dev" adds the "dev." host prefix. Unset or any other value gives the
	 * unprefixed host.
	 */
	private String getEnvSuffix() {
		Map<String, String> envMap = System.getenv();
		String liefersoftEnv = envMap.get("LIEFERSOFT_ENV");
		return "dev".equals(liefersoftEnv) ? "dev." : "";
	}

}
