package com.zalvono.jdbc;

/**
 * The engine and server version of the database the last pool was built for.
 */
public class CurrentDatabaseEngine {
  public static DatabaseEngine current;

  public static String version;

  public enum DatabaseEngine {
    mysql,
    postgresql
  }
}
