package com.zalvono.error;

/**
 * One error: its message code, the values formatted into its message, and the message once it is looked up.
 */
public class Error {
  public String code;

  public String message;

  public Object[] values;

  public Error(String code, Object... values) {
    this.code = code;
    this.values = values;
  }
}
