/*
 * Stand-in for the web framework's ActionInvocation, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.action;

import org.primeframework.mvc.action.config.ActionConfiguration;

/**
 * The action that handles the current request and its configuration.
 */
public class ActionInvocation {
  public final Object action;

  public final ActionConfiguration configuration;

  public ActionInvocation(Object action, ActionConfiguration configuration) {
    this.action = action;
    this.configuration = configuration;
  }
}
