/*
 * Stand-in for the web framework's JSON result annotation, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.action.result.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A JSON result and the HTTP status it answers with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JSON {
  int status() default 200;
}
