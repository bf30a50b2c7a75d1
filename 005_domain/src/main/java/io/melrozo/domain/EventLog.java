package io.melrozo.domain;

/**
 * An entry of the event log, which records what happened for the administrators.
 */
public class EventLog {
  public String message;

  public EventLogType type;

  public EventLog(EventLogType type, String message) {
    this.type = type;
    this.message = message;
  }
}
