/*
 * Stand-in for the web framework's MVCConfiguration, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.config;

public interface MVCConfiguration {
  /**
   * @return The result code a request takes when an exception is not handled otherwise.
   */
  String exceptionResultCode();
}
