package io.melrozo.api.util;

import io.melrozo.http.server.HTTPRequest;

public class NetworkTools {
  /**
   * @return The first address of the X-Forwarded-For header when there is one, otherwise the address of the peer.
   */
  public static String getEndUserIpAddress(HTTPRequest request) {
    String forwardedFor = request.getHeader("X-Forwarded-For");
    if (forwardedFor != null && !forwardedFor.isBlank()) {
      return forwardedFor.split(",")[0].trim();
    }
    return request.getIPAddress();
  }
}
