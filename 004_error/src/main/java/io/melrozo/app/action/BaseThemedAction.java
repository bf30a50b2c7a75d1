package io.melrozo.app.action;

import java.util.Map;

/**
 * Base of the actions that render pages of a theme, which carries its own messages.
 */
public abstract class BaseThemedAction {
  public Theme theme;

  public static class Theme {
    private final Map<String, String> messages;

    public Theme(Map<String, String> messages) {
      this.messages = messages;
    }

    public String message(String code) {
      return messages.get(code);
    }
  }
}
