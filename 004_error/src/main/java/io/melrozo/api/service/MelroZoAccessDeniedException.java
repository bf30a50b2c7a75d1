package io.melrozo.api.service;

/**
 * Thrown when a request may not reach what it asks for. The result code names the page the request is sent to.
 */
public class MelroZoAccessDeniedException extends RuntimeException {
  public final String resultCode;

  public MelroZoAccessDeniedException(String resultCode) {
    this.resultCode = resultCode;
  }
}
