/*
 * Registers one shared Jackson ObjectMapper bean for injection, for example into the login
 * service's constructor.
 */
package de.zendario.pizzaprocloud.migrationclient;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AppConfig {
    @Bean
    public ObjectMapper jsonObjectMapper() { return new ObjectMapper(); }

}
