/*
 * Stand-in for the web framework's MessageProvider, which is the maker's and cannot be had here: only the members
 * this project calls.
 */
package org.primeframework.mvc.message.l10n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks messages up in a message bundle and formats their arguments in.
 */
public class MessageProvider {
  private final ResourceBundle bundle;

  public MessageProvider(ResourceBundle bundle) {
    this.bundle = bundle;
  }

  /**
   * @throws MissingMessageException When the bundle has no such key.
   */
  public String getMessage(String key, Object... args) {
    try {
      return MessageFormat.format(bundle.getString(key), args);
    } catch (MissingResourceException e) {
      throw new MissingMessageException("Message for key [" + key + "] is missing");
    }
  }
}
