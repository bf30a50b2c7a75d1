package io.melrozo.app.primeframework.error;

import com.google.inject.Inject;

import io.melrozo.api.service.authentication.ExternalAuthenticationException;
import io.melrozo.api.service.system.LocalizableErrorException;
import io.melrozo.app.action.BaseThemedAction;

import org.primeframework.mvc.action.ActionInvocation;
import org.primeframework.mvc.action.ActionInvocationStore;
import org.primeframework.mvc.action.result.ResultStore;
import org.primeframework.mvc.message.MessageStore;
import org.primeframework.mvc.message.MessageType;
import org.primeframework.mvc.message.SimpleMessage;
import org.primeframework.mvc.message.l10n.MessageProvider;
import org.primeframework.mvc.workflow.TypedExceptionHandler;

/**
 * Handler for handling high level exceptions which extend the LocalizableErrorException class. An example would be the ExternalAuthenticationException. This handler takes the exception
 * put the localized message into the message store.
 *
 */
public class LocalizableErrorExceptionExceptionHandler implements TypedExceptionHandler<LocalizableErrorException> {

  private final ActionInvocationStore actionInvocationStore;

  private final MessageProvider messageProvider;

  private final MessageStore messageStore;

  private final ResultStore resultStore;

  @Inject
  public LocalizableErrorExceptionExceptionHandler(ActionInvocationStore actionInvocationStore, ResultStore resultStore, MessageStore messageStore, MessageProvider messageProvider) {
    this.actionInvocationStore = actionInvocationStore;
    this.resultStore = resultStore;
    this.messageStore = messageStore;
    this.messageProvider = messageProvider;
  }

  /**
   * Add the localized exception into the message store.
   *
   * @param e The exception.
   */
  @Override
  public void handle(LocalizableErrorException e) {
    // The result code comes from the exception, so each subclass picks its own result.
    resultStore.set(e.resultCode);

    // Message keys have the format of '[SimpleClassNameOfTheException]'
    String code = "[" + e.getClass().getSimpleName() + "]";
    // Appending the reason with no separator gives the same keys that
    // ExternalAuthenticationExceptionExceptionHandler builds, so both handlers share bundle
    // entries.
    if (e instanceof ExternalAuthenticationException) {
      code += ((ExternalAuthenticationException) e).reason;
    }

    ActionInvocation actionInvocation = actionInvocationStore.getCurrent();
    String msg;
    // Themed actions resolve the key through their theme, so each theme can override the message.
    // A missing invocation or a non-themed action uses the global provider.
    if (actionInvocation != null && actionInvocation.action instanceof BaseThemedAction) {
      // we're in the themed area, so use the theme-specific message bundles.
      msg = ((BaseThemedAction) actionInvocation.action).theme.message(code);
    } else {
      // No arguments are passed, so these messages can't use placeholders.
      msg = messageProvider.getMessage(code, new Object[0]);
    }

    messageStore.add(new SimpleMessage(MessageType.ERROR, code, msg));
  }
}
