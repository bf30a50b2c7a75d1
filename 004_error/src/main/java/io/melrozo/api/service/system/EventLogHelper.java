package io.melrozo.api.service.system;

import io.melrozo.domain.EventLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes event log entries to the application log.
 */
public class EventLogHelper {
  private static final Logger logger = LoggerFactory.getLogger(EventLogHelper.class);

  public static void create(EventLog eventLog) {
    logger.error("Event log [{}] {}", eventLog.type, eventLog.message);
  }
}
