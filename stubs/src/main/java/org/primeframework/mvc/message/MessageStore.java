/*
 * Stand-in for the web framework's MessageStore, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the messages added during the current request.
 */
public class MessageStore {
  private final List<SimpleMessage> messages = new ArrayList<>();

  public void add(SimpleMessage message) {
    messages.add(message);
  }

  public List<SimpleMessage> get() {
    return messages;
  }
}
