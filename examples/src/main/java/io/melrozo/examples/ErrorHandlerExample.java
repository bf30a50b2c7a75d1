/*
 * main builds one exception of each handled kind, including a SCIMException that carries a cause
 * and a field error. For each one, run makes a fresh Request that holds an HTTPRequest and an
 * optional action, then dispatches through handle. It then prints what the handler left behind:
 * the result, the messages, the incidentId and incidentCause request attributes and, for the SCIM
 * action, its response as JSON. A Request is both the per-request state and the Guice module that
 * binds that state, so each handler writes only into its own request's stores.
 */
package io.melrozo.examples;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.zalvono.error.Error;
import com.zalvono.error.Errors;

import io.melrozo.api.scim.SCIMException;
import io.melrozo.api.service.MelroZoAccessDeniedException;
import io.melrozo.api.service.authentication.ExternalAuthenticationException;
import io.melrozo.api.service.system.LocalizableErrorException;
import io.melrozo.api.service.useraction.UserAlreadyActionedException;
import io.melrozo.app.action.BaseThemedAction;
import io.melrozo.app.action.api.scim.resource.v2.UserAction;
import io.melrozo.app.primeframework.error.ExceptionExceptionHandler;
import io.melrozo.app.primeframework.error.ExternalAuthenticationExceptionExceptionHandler;
import io.melrozo.app.primeframework.error.LocalizableErrorExceptionExceptionHandler;
import io.melrozo.app.primeframework.error.MelroZoAccessDeniedExceptionHandler;
import io.melrozo.app.primeframework.error.MelroZoSCIMExceptionHandler;
import io.melrozo.app.primeframework.error.UserAlreadyActionedExceptionExceptionHandler;
import io.melrozo.http.server.HTTPRequest;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.primeframework.mvc.ErrorException;
import org.primeframework.mvc.action.ActionInvocation;
import org.primeframework.mvc.action.ActionInvocationStore;
import org.primeframework.mvc.action.config.ActionConfiguration;
import org.primeframework.mvc.action.result.ResultStore;
import org.primeframework.mvc.action.result.annotation.JSON;
import org.primeframework.mvc.config.MVCConfiguration;
import org.primeframework.mvc.content.json.JacksonActionConfiguration;
import org.primeframework.mvc.message.MessageStore;
import org.primeframework.mvc.message.l10n.MessageProvider;
import org.primeframework.mvc.workflow.TypedExceptionHandler;

/**
 * Does the host framework's part for the exception handlers: each request gets its stores, the handlers are created
 * through Guice, and an exception goes to the handler registered for its type or, failing that, its nearest
 * superclass. The optional arguments are the request's remote address and X-Forwarded-For header.
 */
public class ErrorHandlerExample {
  /**
   * Exception is the catch-all that ends the superclass walk in handle; Map.of gives an
   * unmodifiable map and rejects duplicate keys.
   */
  public static final Map<Class<?>, Class<? extends TypedExceptionHandler<?>>> handlers = Map.of(
      Exception.class, ExceptionExceptionHandler.class,
      ExternalAuthenticationException.class, ExternalAuthenticationExceptionExceptionHandler.class,
      LocalizableErrorException.class, LocalizableErrorExceptionExceptionHandler.class,
      MelroZoAccessDeniedException.class, MelroZoAccessDeniedExceptionHandler.class,
      SCIMException.class, MelroZoSCIMExceptionHandler.class,
      UserAlreadyActionedException.class, UserAlreadyActionedExceptionExceptionHandler.class);

  /**
   * Each call builds a new injector from the request, so the handler is created with that
   * request's stores. The unchecked cast is needed because the map only records that each handler
   * handles some exception type.
   */
  @SuppressWarnings("unchecked")
  public static void handle(Request request, Exception exception) {
    Class<?> type = exception.getClass();
    // Walks up from the concrete class, e.g. IllegalStateException to RuntimeException to
    // Exception, which hits the catch-all. Every Exception subclass reaches Exception.class, so
    // the loop always ends.
    while (!handlers.containsKey(type)) {
      type = type.getSuperclass();
    }
    ((TypedExceptionHandler<Exception>) Guice.createInjector(request).getInstance(handlers.get(type))).handle(exception);
  }

  public static void main(String[] args) {
    ErrorException cause = new ErrorException("user [jane] is locked", null);
    cause.lookUpMessage = true;
    SCIMException scim = new SCIMException("conflict", "User not created.", cause);
    scim.lookupErrorMessages = true;
    scim.errors = new Errors();
    scim.errors.fieldErrors.put("userName", List.of(new Error("[invalid]userName", "jane doe")));

    // Some exceptions run both with and without an action, and the SCIM exception runs with the
    // JSON SCIM action and with a themed action, so the printed results can be compared.
    run(args, null, new IllegalStateException("Disk full"));
    run(args, null, new ExternalAuthenticationException(ExternalAuthenticationException.Reason.MissingEmail));
    run(args, null, new LocalizableErrorException("error"));
    run(args, new ThemedAction(), new LocalizableErrorException("error"));
    run(args, null, new MelroZoAccessDeniedException("unauthorized"));
    run(args, scimAction(), scim);
    run(args, new ThemedAction(), scim);
    run(args, null, new UserAlreadyActionedException("Jane is already locked."));
  }

  public static ActionInvocation scimAction() {
    ActionConfiguration configuration = new ActionConfiguration();
    configuration.resultConfigurations.put("conflict", UserAction.class.getAnnotation(JSON.class));
    configuration.additionalConfiguration.put(JacksonActionConfiguration.class, new JacksonActionConfiguration(new JacksonActionConfiguration.Member("response")));
    return new ActionInvocation(new UserAction(), configuration);
  }

  private static void run(String[] args, Object action, Exception exception) {
    // The first argument becomes the remote address and is null when absent; the second is only
    // sent as the X-Forwarded-For header.
    HTTPRequest httpRequest = new HTTPRequest("https://login.example.com", args.length > 0 ? args[0] : null);
    if (args.length > 1) {
      httpRequest.setHeader("X-Forwarded-For", args[1]);
    }
    Request request = new Request(httpRequest, action);
    handle(request, exception);
    // Everything printed is read back from the request's stores after handling; getCurrent() is
    // null when run was given no action.
    System.out.println(exception.getClass().getSimpleName() + " on " + (request.actionInvocationStore.getCurrent() == null ? "no action" : request.actionInvocationStore.getCurrent().action.getClass().getSimpleName()));
    System.out.println("  result:     " + request.resultStore.get());
    System.out.println("  messages:   " + request.messageStore.get());
    System.out.println("  incident:   " + request.httpRequest.getAttribute("incidentId") + " " + request.httpRequest.getAttribute("incidentCause"));
    // Only a UserAction has a response field to print.
    if (request.actionInvocationStore.getCurrent() != null && request.actionInvocationStore.getCurrent().action instanceof UserAction) {
      System.out.println("  response:   " + request.toJSON(((UserAction) request.actionInvocationStore.getCurrent().action).response));
    }
  }

  /**
   * One request: what the handlers read and the stores they write to.
   */
  public static class Request extends AbstractModule {
    /**
     * The stores are created per Request and bound as instances in configure, so the handler and
     * the printing in run see the same objects.
     */
    public final ActionInvocationStore actionInvocationStore = new ActionInvocationStore();

    public final HTTPRequest httpRequest;

    public final MessageStore messageStore = new MessageStore();

    public final ObjectMapper objectMapper = new ObjectMapper();

    public final ResultStore resultStore = new ResultStore();

    public Request(HTTPRequest httpRequest, Object action) {
      this.httpRequest = httpRequest;
      // An ActionInvocation is used as given and keeps its configuration; any other action is
      // wrapped with an empty ActionConfiguration, and null leaves no current action.
      actionInvocationStore.setCurrent(action instanceof ActionInvocation ? (ActionInvocation) action
          : action == null ? null : new ActionInvocation(action, new ActionConfiguration()));
    }

    /**
     * Rethrows Jackson's checked exception unchecked, so it can be called inside the println in
     * run.
     */
    public String toJSON(Object object) {
      try {
        return objectMapper.writeValueAsString(object);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    protected void configure() {
      bind(ActionInvocationStore.class).toInstance(actionInvocationStore);
      bind(HTTPRequest.class).toInstance(httpRequest);
      bind(MessageStore.class).toInstance(messageStore);
      bind(ObjectMapper.class).toInstance(objectMapper);
      bind(ResultStore.class).toInstance(resultStore);
      // Bound as a lambda, so every handler sees the same fixed value, "error".
      bind(MVCConfiguration.class).toInstance(() -> "error");
      // Loads a bundle named messages from the classpath while Guice runs configure; getBundle
      // throws MissingResourceException if it is absent.
      bind(MessageProvider.class).toInstance(new MessageProvider(ResourceBundle.getBundle("messages")));
    }
  }

  public static class ThemedAction extends BaseThemedAction {
    public ThemedAction() {
      // The theme maps the key [LocalizableErrorException] to its own text, so the output shows
      // whether a handler takes the theme's message when the action has one.
      theme = new Theme(Map.of("[LocalizableErrorException]", "Sorry, this page could not be shown (from the theme)."));
    }
  }
}
