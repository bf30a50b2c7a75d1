package io.melrozo.app.primeframework.error;

import com.google.inject.Inject;

import org.primeframework.mvc.action.result.ResultStore;
import org.primeframework.mvc.config.MVCConfiguration;
import org.primeframework.mvc.message.MessageStore;
import org.primeframework.mvc.message.MessageType;
import org.primeframework.mvc.message.SimpleMessage;
import org.primeframework.mvc.message.l10n.MessageProvider;
import org.primeframework.mvc.workflow.TypedExceptionHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exception handler for generic exceptions. This handler takes the exception and puts a message in the message store.
 */
public class ExceptionExceptionHandler implements TypedExceptionHandler<Exception> {
  private static final Logger logger = LoggerFactory.getLogger(ExceptionExceptionHandler.class);

  public static final String CODE = "[Exception]";

  private final MVCConfiguration configuration;

  private final MessageProvider messageProvider;

  private final MessageStore messageStore;

  private final ResultStore resultStore;

  @Inject
  public ExceptionExceptionHandler(ResultStore resultStore, MVCConfiguration configuration, MessageStore messageStore, MessageProvider messageProvider) {
    this.resultStore = resultStore;
    this.configuration = configuration;
    this.messageStore = messageStore;
    this.messageProvider = messageProvider;
  }

  /**
   * Add the exception to the message store.
   *
   * @param e The exception.
   */
  @Override
  public void handle(Exception e) {
    // Record an event as this could be an actual bug.
    logger.error("An unhandled exception was thrown", e);

    // The result code always comes from the MVC configuration, so every exception that reaches
    // this handler goes to the same configured result.
    resultStore.set(configuration.exceptionResultCode());

    // The exception message is the only argument for the "[Exception]" key. It may be null, and it
    // is passed on as it is.
    String msg = messageProvider.getMessage(CODE, e.getMessage());
    messageStore.add(new SimpleMessage(MessageType.ERROR, CODE, msg));
  }
}
