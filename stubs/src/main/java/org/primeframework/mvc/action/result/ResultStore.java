/*
 * Stand-in for the web framework's ResultStore, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.action.result;

/**
 * Holds the result code of the current request.
 */
public class ResultStore {
  private String resultCode;

  public String get() {
    return resultCode;
  }

  public void set(String resultCode) {
    this.resultCode = resultCode;
  }
}
