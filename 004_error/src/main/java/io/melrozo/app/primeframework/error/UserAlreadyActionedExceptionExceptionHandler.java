/*
 * Turns a UserAlreadyActionedException into a user-facing error: handle sets the result to "input"
 * and adds an ERROR message to the message store, localized from the fixed key with the
 * exception's message as its argument.
 */
package io.melrozo.app.primeframework.error;

import com.google.inject.Inject;

import io.melrozo.api.service.useraction.UserAlreadyActionedException;

import org.primeframework.mvc.action.result.ResultStore;
import org.primeframework.mvc.message.MessageStore;
import org.primeframework.mvc.message.MessageType;
import org.primeframework.mvc.message.SimpleMessage;
import org.primeframework.mvc.message.l10n.MessageProvider;
import org.primeframework.mvc.workflow.TypedExceptionHandler;

/**
 * Add a UserAlreadyActionedException exception to the message store and set the result.
 *
 */
public class UserAlreadyActionedExceptionExceptionHandler implements TypedExceptionHandler<UserAlreadyActionedException> {
  /**
   * Used both as the message-bundle lookup key and as the code on the stored message.
   */
  public static final String CODE = "[UserAlreadyActionedException]";

  private final MessageProvider messageProvider;

  private final MessageStore messageStore;

  private final ResultStore resultStore;

  @Inject
  public UserAlreadyActionedExceptionExceptionHandler(ResultStore resultStore, MessageStore messageStore, MessageProvider messageProvider) {
    this.resultStore = resultStore;
    this.messageStore = messageStore;
    this.messageProvider = messageProvider;
  }

  @Override
  public void handle(UserAlreadyActionedException e) {
    // Fixed result name; it does not come from the exception.
    resultStore.set("input");
    // The exception's message is passed as the only argument for the localized message.
    String msg = messageProvider.getMessage(CODE, e.getMessage());
    messageStore.add(new SimpleMessage(MessageType.ERROR, CODE, msg));
  }
}
