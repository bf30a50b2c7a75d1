package com.zalvono.examples;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.google.inject.Injector;
import com.google.inject.ProvisionException;
import com.zalvono.jdbc.CurrentDatabaseEngine;
import com.zalvono.jdbc.hikari.DataSourceProvider;
import com.zalvono.mybatis.JSONColumnService;
import com.zaxxer.hikari.HikariDataSource;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DatabaseExampleTest {
  private static final String MARIADB = "jdbc:mysql://127.0.0.1:3306/test";

  /**
   * sessionVariables sets the session's server character set and collation to latin1, so the same
   * server looks non-UTF-8 to the pool.
   */
  private static final String LATIN1 = MARIADB + "?sessionVariables=character_set_server=latin1,collation_server=latin1_swedish_ci";

  private HikariDataSource dataSource;

  @AfterEach
  void close() {
    System.clearProperty("databaseMySQLEnforceUTF8");
    if (dataSource != null) {
      dataSource.close();
    }
  }

  @Test
  void failedEncodingCheckStopsLaterPools() throws Exception {
    // With enforcement off, a latin1 server still gives a working pool but records Failed; after
    // that, the provider returns null instead of building a pool.
    System.setProperty("databaseMySQLEnforceUTF8", "false");
    dataSource = get(DatabaseExample.injector(LATIN1, "root", null));
    assertEquals(1, query(dataSource, "SELECT 1"));
    assertEquals("Failed", validationState());
    // The provider is called directly because Guice rejects a null from a provider binding when
    // DataSource is requested.
    assertEquals(null, DatabaseExample.injector(MARIADB, "root", null).getInstance(DataSourceProvider.class).get());
  }

  @Test
  void latin1ServerFailsWhenEnforced() throws Exception {
    System.setProperty("databaseMySQLEnforceUTF8", "true");
    // With enforcement on, the same server makes provisioning fail; Guice wraps the error in a
    // ProvisionException whose message names the charset found.
    ProvisionException e = assertThrows(ProvisionException.class, () -> get(DatabaseExample.injector(LATIN1, "root", null)));
    assertTrue(e.getMessage().contains("found [latin1]"), e.getMessage());
    assertEquals("Failed", validationState());
  }

  @Test
  void mariaDBUtf8mb4PassesTheCheck() throws Exception {
    // A utf8mb4 server passes and sets Ok, and the static engine fields report mysql with a
    // version string containing MariaDB.
    dataSource = get(DatabaseExample.injector(MARIADB, "root", null));
    assertEquals(CurrentDatabaseEngine.DatabaseEngine.mysql, CurrentDatabaseEngine.current);
    assertTrue(CurrentDatabaseEngine.version.contains("MariaDB"), CurrentDatabaseEngine.version);
    assertEquals("Ok", validationState());
  }

  @Test
  void postgreSQLPoolWithMetricsAndHealthCheck() throws Exception {
    Injector injector = DatabaseExample.injector("jdbc:postgresql://127.0.0.1:5432/test", "postgres", null);
    dataSource = get(injector);
    assertEquals(1, query(dataSource, "SELECT 1"));
    assertEquals(CurrentDatabaseEngine.DatabaseEngine.postgresql, CurrentDatabaseEngine.current);
    try (Connection connection = dataSource.getConnection();
         ResultSet resultSet = connection.createStatement().executeQuery("SHOW server_version")) {
      resultSet.next();
      // The stored version must equal PostgreSQL's own server_version text exactly.
      assertEquals(resultSet.getString(1), CurrentDatabaseEngine.version);
    }
    // Metric and health check names are prefixed with the pool name, as in
    // <pool>.pool.ActiveConnections.
    assertTrue(injector.getInstance(MetricRegistry.class).getNames().contains(dataSource.getPoolName() + ".pool.ActiveConnections"));
    assertTrue(injector.getInstance(HealthCheckRegistry.class).runHealthChecks().get(dataSource.getPoolName() + ".pool.ConnectivityCheck").isHealthy());
    // After a PostgreSQL pool the state is still the Unknown that resetCheck set.
    assertEquals("Unknown", validationState());
  }

  @Test
  void jsonColumnRoundTrip() throws Exception {
    // Built only for its static injection into JSONColumnService; the DataSource is never
    // requested, so no pool is created.
    DatabaseExample.injector("jdbc:postgresql://127.0.0.1:5432/test", "postgres", null);
    DatabaseExample.Entry entry = new DatabaseExample.Entry();
    entry.data.put("color", "blue");
    entry.name = "first";
    entry.tags.add("a");
    String json = JSONColumnService.getDataToDatabase(entry);
    assertEquals("{\"data\":{\"color\":\"blue\"},\"name\":\"first\",\"tags\":[\"a\"]}", json);

    DatabaseExample.Entry read = new DatabaseExample.Entry();
    read.data.put("stale", true);
    read.name = "old";
    read.tags.add("kept");
    // Afterwards the map is replaced, name is overwritten, and the tags list is appended to:
    // "kept" stays and "a" follows.
    JSONColumnService.setDataFromDatabase(read, json);
    assertEquals(Map.of("color", "blue"), read.data);
    assertEquals("first", read.name);
    assertEquals(List.of("kept", "a"), read.tags);
  }

  @BeforeEach
  void resetCheck() throws Exception {
    // Enum.valueOf takes the field's own enum type, read through reflection; null is the receiver
    // because the field is static.
    state().set(null, Enum.valueOf(stateType(), "Unknown"));
  }

  private static HikariDataSource get(Injector injector) {
    return (HikariDataSource) injector.getInstance(DataSource.class);
  }

  private static int query(DataSource dataSource, String sql) throws Exception {
    try (Connection connection = dataSource.getConnection();
         ResultSet resultSet = connection.createStatement().executeQuery(sql)) {
      resultSet.next();
      return resultSet.getInt(1);
    }
  }

  /**
   * Looks the private static field up again on each call and makes it accessible before use.
   */
  private static Field state() throws Exception {
    Field field = DataSourceProvider.class.getDeclaredField("validationState");
    field.setAccessible(true);
    return field;
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private static Class<Enum> stateType() throws Exception {
    return (Class<Enum>) state().getType();
  }

  private static String validationState() throws Exception {
    return state().get(null).toString();
  }
}
