/*
 * Stand-in for the HTTP server's request, which is the maker's and cannot be had here: only the members this
 * project calls.
 */
package io.melrozo.http.server;

import java.util.HashMap;
import java.util.Map;

public class HTTPRequest {
  private final Map<String, Object> attributes = new HashMap<>();

  private final String baseURL;

  private final Map<String, String> headers = new HashMap<>();

  private final String ipAddress;

  public HTTPRequest(String baseURL, String ipAddress) {
    this.baseURL = baseURL;
    this.ipAddress = ipAddress;
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public String getBaseURL() {
    return baseURL;
  }

  public String getHeader(String name) {
    return headers.get(name.toLowerCase());
  }

  /**
   * @return The address of the peer that sent the request.
   */
  public String getIPAddress() {
    return ipAddress;
  }

  public void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }

  public void setHeader(String name, String value) {
    headers.put(name.toLowerCase(), value);
  }
}
