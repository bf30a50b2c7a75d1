/*
 * Stand-in for the web framework's MessageType, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.message;

public enum MessageType {
  ERROR
}
