package com.zalvono.examples;

import com.zalvono.validator.EmailValidator;

/**
 * Prints the verdict of {@link EmailValidator} for each address given as an argument.
 */
public class EmailExample {
  public static void main(String[] args) {
    for (String email : args) {
      System.out.println("[" + email + "] " + (EmailValidator.isValid(email) ? "valid" : "invalid"));
    }
  }
}
