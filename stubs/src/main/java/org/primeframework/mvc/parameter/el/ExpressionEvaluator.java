/*
 * Stand-in for the web framework's ExpressionEvaluator, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.parameter.el;

/**
 * Sets a named public member of an object.
 */
public class ExpressionEvaluator {
  public void setValue(String name, Object object, Object value) {
    try {
      object.getClass().getField(name).set(object, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("Unable to set [" + name + "] on [" + object.getClass().getName() + "]", e);
    }
  }
}
