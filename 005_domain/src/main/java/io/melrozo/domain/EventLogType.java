/*
 * The kinds of event log entry; Error is the only one.
 */
package io.melrozo.domain;

public enum EventLogType {
  Error
}
