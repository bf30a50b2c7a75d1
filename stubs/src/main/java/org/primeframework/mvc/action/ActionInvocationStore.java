/*
 * Stand-in for the web framework's ActionInvocationStore, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.action;

/**
 * Holds the action invocation of the current request.
 */
public class ActionInvocationStore {
  private ActionInvocation current;

  public ActionInvocation getCurrent() {
    return current;
  }

  public void setCurrent(ActionInvocation current) {
    this.current = current;
  }
}
