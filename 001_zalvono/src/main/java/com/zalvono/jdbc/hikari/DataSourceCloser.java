/*
 * Wraps a HikariDataSource as a Closeable, so a pool can sit in try-with-resources or a list of
 * closeables; close delegates straight to the pool.
 */
package com.zalvono.jdbc.hikari;

import com.zaxxer.hikari.HikariDataSource;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a pool and every connection it holds.
 */
public class DataSourceCloser implements Closeable {
  private final HikariDataSource dataSource;

  public DataSourceCloser(HikariDataSource dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public void close() throws IOException {
    dataSource.close();
  }
}
