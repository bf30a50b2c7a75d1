package io.melrozo.app.primeframework.error;

import com.google.inject.Inject;

import io.melrozo.api.service.authentication.ExternalAuthenticationException;

import org.primeframework.mvc.action.result.ResultStore;
import org.primeframework.mvc.message.MessageStore;
import org.primeframework.mvc.message.MessageType;
import org.primeframework.mvc.message.SimpleMessage;
import org.primeframework.mvc.message.l10n.MessageProvider;
import org.primeframework.mvc.workflow.TypedExceptionHandler;

/**
 * Exception handler for ExternalAuthenticationException. This handler takes the exception and puts a message in the message store.
 * The ExternalAuthenticationException has a reason that is appended to the code to look up the localized message.
 */
public class ExternalAuthenticationExceptionExceptionHandler implements TypedExceptionHandler<ExternalAuthenticationException> {
  private final MessageProvider messageProvider;

  private final MessageStore messageStore;

  private final ResultStore resultStore;

  @Inject
  public ExternalAuthenticationExceptionExceptionHandler(ResultStore resultStore, MessageStore messageStore, MessageProvider messageProvider) {
    this.resultStore = resultStore;
    this.messageStore = messageStore;
    this.messageProvider = messageProvider;
  }

  /**
   * Add the exception with a reason enum into the message store.
   *
   * @param e The exception.
   */
  @Override
  public void handle(ExternalAuthenticationException e) {
    resultStore.set("external-authentication-exception");
    // The reason follows the bracketed class name directly, with no separator, so the bundle needs
    // one key per reason. A null reason gives a key ending in "null".
    String code = "[ExternalAuthenticationException]" + e.reason;
    // No arguments are passed, so these messages can't use placeholders. The same code is used
    // both as the lookup key and as the stored message code.
    String msg = messageProvider.getMessage(code, new Object[0]);
    messageStore.add(new SimpleMessage(MessageType.ERROR, code, msg));
  }
}
