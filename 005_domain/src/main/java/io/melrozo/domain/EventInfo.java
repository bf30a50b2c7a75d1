/*
 * A value object compared by its two strings, where null matches null. equals requires the same
 * runtime class, so an instance of a subclass never equals a plain EventInfo.
 */
package io.melrozo.domain;

import java.util.Objects;

/**
 * Context from upstream event processing: the request's IP address and User-Agent.
 */
public class EventInfo implements Buildable<EventInfo> {
  public String ipAddress;

  public String userAgent;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EventInfo that = (EventInfo) o;
    return Objects.equals(ipAddress, that.ipAddress) && Objects.equals(userAgent, that.userAgent);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ipAddress, userAgent);
  }
}
