/*
 * Stand-in for the web framework's ActionConfiguration, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.action.config;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

/**
 * An action's result annotations by result code, and configuration that other parts of the framework add to it.
 */
public class ActionConfiguration {
  public final Map<Class<?>, Object> additionalConfiguration = new HashMap<>();

  public final Map<String, Annotation> resultConfigurations = new HashMap<>();
}
