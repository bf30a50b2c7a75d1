/*
 * Builds a HikariCP pooled DataSource from the application configuration for Guice to inject.
 * get() fills one HikariConfig in three steps (driver and credentials, metrics and health checks,
 * pool sizing and timeouts), then opens the pool. After that it checks the MySQL character set and
 * records the server version in CurrentDatabaseEngine's static fields. The encoding check result
 * and the error-logged flag are static, so they are shared by every provider instance for the life
 * of the JVM.
 */
package com.zalvono.jdbc.hikari;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.ProvisionException;
import com.zalvono.configuration.ZalvonoConfiguration;
import com.zalvono.jdbc.CurrentDatabaseEngine;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a datasource for various systems to use with HikariCP
 *
 */
public class DataSourceProvider implements Provider<DataSource> {
  private static final Logger logger = LoggerFactory.getLogger(DataSourceProvider.class);

  // Ensures the initialization error is only logged once, not each time the DS is requested.
  private static volatile boolean errorLogged = false;
  /**
   * Moves from Unknown to Ok or Failed at most once, in validateCharacterEncoding, and then steers
   * every later get() call.
   */
  private static EncodingValidationState validationState = EncodingValidationState.Unknown;

  private final ZalvonoConfiguration configuration;

  private final HealthCheckRegistry healthCheckRegistry;

  private final MetricRegistry metricRegistry;

  @Inject
  public DataSourceProvider(ZalvonoConfiguration configuration, HealthCheckRegistry healthCheckRegistry,
                            MetricRegistry metricRegistry) {
    this.configuration = configuration;
    this.healthCheckRegistry = healthCheckRegistry;
    this.metricRegistry = metricRegistry;
  }

  /* (non-Javadoc)
   * @see com.google.inject.Provider#get()
   */
  @Override
  public DataSource get() {
    // Once the encoding check has failed, with or without enforcement, later calls return null
    // instead of opening another pool.
    if (validationState == EncodingValidationState.Failed) {
      return null;
    }

    HikariConfig config = new HikariConfig();
    // configureConnection must run first because it sets CurrentDatabaseEngine.current, which the
    // MySQL check below and setDbEngineVersion both read.
    configureConnection(config);
    configureMetrics(config);
    configureHikari(config);

    try {
      // Building the HikariDataSource starts the pool, so connection problems can surface here as
      // exceptions and land in the catch below.
      HikariDataSource dataSource = new HikariDataSource(config);
      if (CurrentDatabaseEngine.current == CurrentDatabaseEngine.DatabaseEngine.mysql) {
        validateCharacterEncoding(dataSource);
      }
      setDbEngineVersion(dataSource);

      return dataSource;
    } catch (Exception e) {
      // Only the first failure is logged, but the exception is still rethrown on every call. When
      // the exception wraps a cause, only that cause is logged.
      if (!errorLogged) {
        if (e.getCause() != null) {
          logger.error("Error caught initializing hikari. Cause: ", e.getCause());
        } else {
          logger.error("Error caught initializing hikari", e);
        }
        errorLogged = true;
      }
      // This compiles without a throws clause because e is effectively final and the try block
      // throws no checked exceptions, so Java rethrows it as the unchecked type it is, such as the
      // ProvisionException from the encoding check.
      throw e;
    }
  }

  protected void configureHikari(HikariConfig config) {
    // Hikari config options from the configuration file.
    config.setConnectionTimeout(configuration.databaseConnectionTimeout());
    config.setIdleTimeout(configuration.databaseConnectionIdleTimeout());
    config.setMaxLifetime(configuration.databaseConnectionMaxLifetime());
    config.setMaximumPoolSize(configuration.databaseMaximumPoolSize());
    config.setTransactionIsolation(configuration.databaseTransactionIsolation());
    // The validation timeout reuses the connection timeout already set above instead of having its
    // own setting.
    config.setValidationTimeout(config.getConnectionTimeout());

    // Only set the minimum idle when it is configured (-1 means unset).
    if (configuration.databaseConnectionMinimumIdle() != -1) {
      config.setMinimumIdle(configuration.databaseConnectionMinimumIdle());
    }
  }

  protected void configureMetrics(HikariConfig config) {
    Properties healthCheckProperties = new Properties();
    // Properties holds strings, so the configured threshold is passed as text to Hikari's
    // connection health check.
    healthCheckProperties.setProperty("expected99thPercentileMs", configuration.databaseHealthCheckMilliseconds());
    config.setHealthCheckProperties(healthCheckProperties);
    config.setMetricRegistry(metricRegistry);
    config.setHealthCheckRegistry(healthCheckRegistry);
  }

  private void configureConnection(HikariConfig config) {
    String databaseURL = configuration.databaseURL();
    // Any URL that does not start with jdbc:mysql, including a misspelled one, is treated as
    // PostgreSQL.
    if (databaseURL.startsWith("jdbc:mysql")) {
      config.setDriverClassName("com.mysql.cj.jdbc.Driver");
      CurrentDatabaseEngine.current = CurrentDatabaseEngine.DatabaseEngine.mysql;
      logger.info("Connecting to MySQL database at [{}]", databaseURL);
    } else {
      config.setDriverClassName("org.postgresql.Driver");
      CurrentDatabaseEngine.current = CurrentDatabaseEngine.DatabaseEngine.postgresql;
      logger.info("Connecting to PostgreSQL database at [{}]", databaseURL);
    }
    config.setJdbcUrl(databaseURL);
    config.setUsername(configuration.databaseUsername());
    config.setPassword(configuration.databasePassword());
  }

  private void setDbEngineVersion(HikariDataSource dataSource) {
    try (Connection connection = dataSource.getConnection();
         Statement statement = connection.createStatement()) {

      final String query;
      if (CurrentDatabaseEngine.current == CurrentDatabaseEngine.DatabaseEngine.mysql) {
        query = "SELECT VERSION()";
      } else {
        query = "SHOW server_version";
      }

      // Both queries return one row whose first column is the version text. On an SQLException the
      // error is logged and CurrentDatabaseEngine.version keeps its previous value.
      ResultSet resultSet = statement.executeQuery(query);
      resultSet.next();
      CurrentDatabaseEngine.version = resultSet.getString(1);

    } catch (SQLException e) {
      logger.error("Failed to get the DB Engine version.", e);
    }
  }

  private void validateCharacterEncoding(HikariDataSource dataSource) {
    // The check runs only until it reaches Ok or Failed, so later pools skip the extra queries.
    if (validationState != EncodingValidationState.Unknown) {
      return;
    }

    // Validate that MySQL is configured for 4 byte UTF-8.
    // - If not, then throw a ProvisionException when enforceUTF8 = true.
    // - Otherwise log the issue as an INFO so as to not muddy the error stream.
    try (Connection connection = dataSource.getConnection();
         Statement statement = connection.createStatement()) {

      List<String> errors = new ArrayList<>();
      for (String variable : Arrays.asList("character_set_server", "collation_server")) {
        String query = String.format("SHOW VARIABLES LIKE '%s'", variable);
        ResultSet resultSet = statement.executeQuery(query);
        resultSet.next();
        // isLast() is false both when a second row follows and when the result is empty, because
        // next() then left no current row. An unknown variable therefore also throws here.
        if (!resultSet.isLast()) {
          // This shouldn't happen
          throw new ProvisionException("Only a single row was expected from the query [" + query + "].");
        }

        String characterSet = resultSet.getString("Value");
        // A prefix match accepts both the charset "utf8mb4" and collations such as
        // "utf8mb4_general_ci", while the 3-byte "utf8" is reported.
        if (characterSet == null || !characterSet.startsWith("utf8mb4")) {
          errors.add("Expected [" + variable + "] to start with or be equal to [utf8mb4] but found [" + characterSet + "]");
        }
      }

      // No errors, then set the encoding validation state to OK
      if (errors.isEmpty()) {
        validationState = EncodingValidationState.Ok;
        return;
      }

      // Otherwise, there were errors. Set the state and log / throw
      // Ensure we close the dataSource because we are throwing an exception
      validationState = EncodingValidationState.Failed;
      // With enforcement on, the pool is closed before the ProvisionException is thrown, so get()
      // does not leave an open pool behind. That exception then passes through get()'s catch,
      // which logs it once and rethrows it.
      if (configuration.databaseMySQLEnforceUTF8()) {
        try {
          new DataSourceCloser(dataSource).close();
          throw new ProvisionException("\nEnforcing utf8mb4 character encoding. Review the following messages:" +
              "\n\n Errors that caused startup to fail:\n  " + String.join("\n  ", errors) + "\n\n");
        } catch (IOException ignore) {
          // Closing failures are ignored.
        }
      } else {
        logger.info("\nEnforcement disabled. Be advised that MySQL is not configured to fully support 4 byte UTF-8 "
            + "encoding. Review the following messages:\n\n  " + String.join("\n  ", errors) + "\n");
      }
    } catch (SQLException e) {
      // A query failure leaves the state at Unknown, so the next get() tries the check again.
      logger.error("Failed to verify character set on client connection.", e);
    }
  }

  /**
   * Unknown means not yet checked. Ok and Failed are final results that skip the check from then
   * on.
   */
  private enum EncodingValidationState {
    Unknown,
    Failed,
    Ok
  }
}
