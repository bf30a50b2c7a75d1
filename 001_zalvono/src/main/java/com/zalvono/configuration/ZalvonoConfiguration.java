/*
 * Turns the string properties handed to the constructor into typed database pool settings. It
 * reads the Properties again on every call, so nothing is cached. The numeric getters throw
 * NumberFormatException on a value that is not a whole number, and the string getters return null
 * when their key is absent.
 */
package com.zalvono.configuration;

import java.util.Properties;

/**
 * Database settings read from the properties its creator hands in. Each key is spelled after its method; a
 * missing key gives HikariCP's own default.
 */
public class ZalvonoConfiguration {
  private final Properties properties;

  public ZalvonoConfiguration(Properties properties) {
    this.properties = properties;
  }

  public long databaseConnectionIdleTimeout() {
    // The default text goes through the same parse as a configured value: "600000" becomes
    // 600000L, while a value like "10m" throws.
    return Long.parseLong(properties.getProperty("databaseConnectionIdleTimeout", "600000"));
  }

  public long databaseConnectionMaxLifetime() {
    return Long.parseLong(properties.getProperty("databaseConnectionMaxLifetime", "1800000"));
  }

  public int databaseConnectionMinimumIdle() {
    // A missing key yields -1; Integer.parseInt accepts the sign, so negative values from the
    // properties pass through unchanged.
    return Integer.parseInt(properties.getProperty("databaseConnectionMinimumIdle", "-1"));
  }

  public long databaseConnectionTimeout() {
    return Long.parseLong(properties.getProperty("databaseConnectionTimeout", "30000"));
  }

  public String databaseHealthCheckMilliseconds() {
    // Returned as raw text, not parsed, so any string reaches the caller unchecked.
    return properties.getProperty("databaseHealthCheckMilliseconds", "0");
  }

  public int databaseMaximumPoolSize() {
    return Integer.parseInt(properties.getProperty("databaseMaximumPoolSize", "10"));
  }

  public boolean databaseMySQLEnforceUTF8() {
    // There is no default here: Boolean.parseBoolean gives false for a missing key and for
    // anything other than a case-insensitive "true".
    return Boolean.parseBoolean(properties.getProperty("databaseMySQLEnforceUTF8"));
  }

  public String databasePassword() {
    return properties.getProperty("databasePassword");
  }

  public String databaseTransactionIsolation() {
    return properties.getProperty("databaseTransactionIsolation");
  }

  public String databaseURL() {
    return properties.getProperty("databaseURL");
  }

  public String databaseUsername() {
    return properties.getProperty("databaseUsername");
  }
}
