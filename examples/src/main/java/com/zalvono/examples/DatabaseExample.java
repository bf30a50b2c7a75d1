/*
 * The injector method layers the database arguments over a copy of every system property and binds
 * everything the pool provider and the JSON column service draw on. These are the configuration,
 * the metric and health check registries, and a named ObjectMapper. main builds the injector, asks
 * it for the DataSource, and then reads the engine and version from static CurrentDatabaseEngine
 * fields. The same injector is then used for a JSON column round trip done with static calls.
 */
package com.zalvono.examples;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;
import com.zalvono.configuration.ZalvonoConfiguration;
import com.zalvono.jdbc.CurrentDatabaseEngine;
import com.zalvono.jdbc.hikari.DataSourceProvider;
import com.zalvono.lang.InternalDataColumn;
import com.zalvono.mybatis.JSONColumnService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * Builds a pool through {@link DataSourceProvider} from the arguments URL, user and password, then prints the engine,
 * its version, the registered metrics and health checks, and a JSON column round trip. Other settings come from system
 * properties named after ZalvonoConfiguration's methods, for example -DdatabaseMySQLEnforceUTF8=true.
 */
public class DatabaseExample {
  public static Injector injector(String url, String username, String password) {
    Properties properties = new Properties();
    // Copying System.getProperties() first lets the setProperty calls below override any -D value
    // that has the same key.
    properties.putAll(System.getProperties());
    properties.setProperty("databaseURL", url);
    properties.setProperty("databaseUsername", username);
    // Without a password argument no databasePassword is set here, though a -DdatabasePassword
    // system property would still have been copied above.
    if (password != null) {
      properties.setProperty("databasePassword", password);
    }
    return Guice.createInjector(new AbstractModule() {
      @Override
      protected void configure() {
        bind(ZalvonoConfiguration.class).toInstance(new ZalvonoConfiguration(properties));
        bind(MetricRegistry.class).toInstance(new MetricRegistry());
        bind(HealthCheckRegistry.class).toInstance(new HealthCheckRegistry());
        // This is an unscoped provider binding, so Guice calls the provider again on each
        // DataSource lookup; main looks it up once.
        bind(DataSource.class).toProvider(DataSourceProvider.class);
        bind(ObjectMapper.class).annotatedWith(Names.named("DatabaseObjectMapper")).toInstance(new ObjectMapper());
        // requestStaticInjection makes Guice inject JSONColumnService's static members when the
        // injector is created, so injector() must run before the static JSON calls in main.
        requestStaticInjection(JSONColumnService.class);
      }
    });
  }

  public static void main(String[] args) throws Exception {
    // args[0] and args[1] are required; a missing one throws ArrayIndexOutOfBoundsException before
    // anything is built.
    Injector injector = injector(args[0], args[1], args.length > 2 ? args[2] : null);
    DataSource dataSource = injector.getInstance(DataSource.class);
    System.out.println("engine:        " + CurrentDatabaseEngine.current);
    System.out.println("version:       " + CurrentDatabaseEngine.version);
    System.out.println("metrics:       " + injector.getInstance(MetricRegistry.class).getNames());
    System.out.println("health checks: " + injector.getInstance(HealthCheckRegistry.class).runHealthChecks());

    Entry entry = new Entry();
    entry.data.put("color", "blue");
    entry.name = "first";
    entry.tags.add("a");
    String json = JSONColumnService.getDataToDatabase(entry);
    System.out.println("stored:        " + json);

    // read starts with stale values, so the output shows which fields the stored JSON replaces and
    // which it adds to.
    Entry read = new Entry();
    read.data.put("stale", true);
    read.tags.add("kept");
    JSONColumnService.setDataFromDatabase(read, json);
    System.out.println("read back:     data=" + read.data + " name=" + read.name + " tags=" + read.tags);
    // Only a DataSource that is AutoCloseable, such as a Hikari pool, is closed here, releasing
    // its connections before exit.
    if (dataSource instanceof AutoCloseable) {
      ((AutoCloseable) dataSource).close();
    }
  }

  public static class Entry {
    public final Map<String, Object> data = new LinkedHashMap<>();

    @InternalDataColumn
    public String name;

    @InternalDataColumn
    public final List<String> tags = new ArrayList<>();
  }
}
