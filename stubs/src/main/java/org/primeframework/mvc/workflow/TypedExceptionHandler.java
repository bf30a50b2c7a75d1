/*
 * Stand-in for the web framework's TypedExceptionHandler, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.workflow;

/**
 * Handles one type of exception thrown while a request runs.
 */
public interface TypedExceptionHandler<T extends Throwable> {
  void handle(T exception);
}
