package io.melrozo.app.primeframework.error;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.zalvono.error.Errors;
import com.zalvono.util.StringTools;

import io.melrozo.api.domain.SCIMSchemaExtensions;
import io.melrozo.api.scim.SCIMException;
import io.melrozo.api.service.system.EventLogHelper;
import io.melrozo.domain.EventLog;
import io.melrozo.domain.EventLogType;
import io.melrozo.scim.domain.SCIMErrorResponse;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.primeframework.mvc.ErrorException;
import org.primeframework.mvc.action.ActionInvocation;
import org.primeframework.mvc.action.ActionInvocationStore;
import org.primeframework.mvc.action.result.ResultStore;
import org.primeframework.mvc.action.result.annotation.JSON;
import org.primeframework.mvc.action.result.annotation.Status;
import org.primeframework.mvc.config.MVCConfiguration;
import org.primeframework.mvc.content.json.JacksonActionConfiguration;
import org.primeframework.mvc.message.MessageStore;
import org.primeframework.mvc.message.MessageType;
import org.primeframework.mvc.message.SimpleMessage;
import org.primeframework.mvc.message.l10n.MessageProvider;
import org.primeframework.mvc.message.l10n.MissingMessageException;
import org.primeframework.mvc.parameter.el.ExpressionEvaluator;
import org.primeframework.mvc.workflow.TypedExceptionHandler;

/**
 * Handles SCIM exceptions, which have a different wire format than other exceptions. This exception handler will properly handle SCIM response formats for all API SCIM
 * Resources including handling dynamic response wrapper fields.
 */
public class MelroZoSCIMExceptionHandler implements TypedExceptionHandler<SCIMException> {
  private final ActionInvocationStore actionInvocationStore;

  private final MVCConfiguration configuration;

  private final ExpressionEvaluator expressionEvaluator;

  private final MessageProvider messageProvider;

  private final MessageStore messageStore;

  private final ObjectMapper objectMapper;

  private final ResultStore resultStore;

  @Inject
  public MelroZoSCIMExceptionHandler(ActionInvocationStore actionInvocationStore, MVCConfiguration configuration, ExpressionEvaluator expressionEvaluator, ResultStore resultStore,
                                        MessageProvider messageProvider, MessageStore messageStore, ObjectMapper objectMapper) {
    this.actionInvocationStore = actionInvocationStore;
    this.configuration = configuration;
    this.expressionEvaluator = expressionEvaluator;
    this.resultStore = resultStore;
    this.messageProvider = messageProvider;
    this.messageStore = messageStore;
    this.objectMapper = objectMapper;
  }

  /**
   * Handle the exception by converting it to a SCIMErrorResponse in the action invocation, unless this is not a SCIM request.
   *
   * @param e the exception
   */
  @Override
  public void handle(SCIMException e) {
    // Set the result using the following priority of Result code
    //  1. Any result code set on the exception if it exists; or
    //  2. The exception result code from the MVC configuration.
    String resultCode = e.resultCode != null
        ? e.resultCode
        : configuration.exceptionResultCode();

    // The same resultCode is used below to find the result annotation, so both places must stay on
    // one value.
    resultStore.set(resultCode);

    ActionInvocation actionInvocation = actionInvocationStore.getCurrent();
    // This is non-null only for SCIM v2 resource actions that have a Jackson response member.
    // Every other case goes to the message store branch.
    String responseField = getResponseField(actionInvocation);

    if (responseField != null) {
      String msg = getDetail(e);

      // Status code is 400 unless the result has a status code annotation. Allow it to be mutated by annotation later
      int[] status = new int[] {400};
      // With no result configuration for the code, or an annotation that is neither JSON nor
      // Status, the status stays 400. It is held in a one-element array because lambdas can only
      // capture effectively final locals.
      Annotation annotation = actionInvocation.configuration.resultConfigurations.get(resultCode);
      if (annotation instanceof JSON) {
        status[0] = ((JSON) annotation).status();
      } else if (annotation instanceof Status) {
        status[0] = ((Status) annotation).status();
      }

      // There is no case where the response field isn't set if this is a melrozo SCIM request and we are in the exception handler.
      SCIMErrorResponse response = new SCIMErrorResponse()
          .with(errorResponse -> errorResponse.status = String.valueOf(status[0]))
          .with(errorResponse -> errorResponse.detail = msg)
          .with(errorResponse -> errorResponse.schemas = List.of("urn:ietf:params:scim:api:messages:2.0:Error"))
          .with(errorResponse -> optionallySerializeErrors(errorResponse, e.lookupErrorMessages, e.errors));

      // Set the error response, honoring the response field of the action
      expressionEvaluator.setValue(responseField, actionInvocation.action, response);
    } else {
      // Add an error to the message store, which can be displayed in the front end.
      String msg = lookupExceptionMessage(e);
      // The key comes from the runtime class, so a subclass of SCIMException needs its own bundle
      // entry.
      String code = "[" + e.getClass().getSimpleName() + "]";
      messageStore.add(new SimpleMessage(MessageType.ERROR, code, msg));
    }
  }

  /**
   * Example: detail "Bad filter" with cause IllegalStateException("boom") gives "Bad filter
   * Exception [java.lang.IllegalStateException boom]". With no detail and no cause, the generic
   * sentence is returned.
   */
  private String getDetail(SCIMException e) {
    // Construct a response message. Use the message passed in if it exists.
    // There are three cases to account for, which all may have a different format.
    // 1. There is a message associated with an ErrorException as the cause
    // 2. There is a non MelroZo exception cause associated with the SCIM exception
    // 3. There is neither an exception cause or an ErrorException cause. Express this as no errors when serializing. Only set the detail field here when we have no exception causes
    //    but do have a message or errors.
    String detail = e.detail != null
        ? e.detail + " "
        : "";

    // This is non-null only when the cause is an ErrorException that asks for a lookup and whose
    // message is found. Anything else falls through to the cause-class format.
    String exceptionMessage = (e.getCause() instanceof ErrorException)
        ? lookupExceptionMessage((ErrorException) e.getCause())
        : null;
    if (exceptionMessage == null) {
      if (e.getCause() != null) {
        // A null or empty cause message adds nothing, which gives "Exception [java.lang.Foo]".
        String detailMessage = StringTools.defaultIfNull(e.getCause().getMessage(), "");
        if (detailMessage.length() > 0) {
          detailMessage = " " + detailMessage;
        }

        // getCanonicalName returns null for anonymous and local classes, so the text would read
        // "Exception [null...]".
        detail = detail + "Exception [" + e.getCause().getClass().getCanonicalName() + detailMessage + "]";
      }
    } else {
      String exceptionName = e.getCause() instanceof ErrorException
          ? "[" + e.getCause().getClass().getSimpleName() + "]"
          : "[" + e.getClass().getSimpleName() + "]";

      // Example: "Bad filter [SomeErrorException] localized text".
      detail += exceptionName + " " + exceptionMessage;
    }

    // trim drops the trailing space added after e.detail when nothing else was appended.
    return detail.equals("")
        ? "Request failed, see errors for additional details."
        : detail.trim();
  }

  private String getResponseField(ActionInvocation actionInvocation) {
    // With no current invocation there is no action to write to, so the caller uses the message
    // store.
    if (actionInvocation == null) {
      return null;
    }

    String actionClassPackage = actionInvocation.action.getClass().getPackageName();
    // This is an exact package match, so subpackages of the SCIM resource package are not treated
    // as SCIM.
    if (!actionClassPackage.equals("io.melrozo.app.action.api.scim.resource.v2")) {
      return null;
    }

    // A missing Jackson configuration or response member gives null rather than throwing from
    // inside exception handling.
    try {
      JacksonActionConfiguration configuration = (JacksonActionConfiguration) actionInvocation.configuration.additionalConfiguration.get(JacksonActionConfiguration.class);
      return configuration.responseMember.name;
    } catch (Exception e) {
      return null;
    }
  }

  private String lookupExceptionMessage(ErrorException e) {
    String msg = null;
    String code = "[" + e.getClass().getSimpleName() + "]";
    // Returns null when no lookup is requested or the key is missing, so callers can fall back to
    // another format.
    if (e.lookUpMessage) {
      try {
        // With no explicit args, the exception message is the single argument.
        Object[] args = e.args != null ? e.args : new Object[] {e.getMessage()};
        msg = messageProvider.getMessage(code, args);
      } catch (MissingMessageException ignored) {
      }
    }
    return msg;
  }

  private void optionallySerializeErrors(SCIMErrorResponse response, boolean lookupErrorMessages, Errors errors) {
    // With null or empty errors, schemas keep only the Error URN and no extension field is set.
    if (errors == null || errors.empty()) {
      return;
    }

    // MelroZo errors make available localized error messages on the error wire model but they are not present on the javabean. For this reason,
    // look up the messages prior to serialization if desired.
    if (lookupErrorMessages) {
      // This overwrites the message on each error object in place, before serialization, because
      // the wire model exposes messages the bean doesn't carry.
      errors.generalErrors.forEach(error -> error.message = messageProvider.getMessage(error.code, error.values));
      errors.fieldErrors.values().stream()
                        .flatMap(Collection::stream)
                        .forEach(error -> error.message = messageProvider.getMessage(error.code, error.values));
    }

    // Attempt to serialize included errors and place them in the designated extension field.
    try {
      // The schemas are set before serializing, so the extension URN is listed even when
      // serialization fails and the fallback fills the field.
      response.schemas = List.of("urn:ietf:params:scim:api:messages:2.0:Error", SCIMSchemaExtensions.ErrorExtension);
      byte[] bytes = objectMapper.writeValueAsBytes(errors);
      // The round trip through bytes turns the errors into a plain Map, so the extension holds
      // generic JSON instead of the Errors type.
      response.set(SCIMSchemaExtensions.ErrorExtension, objectMapper.readerFor(Map.class).readValue(bytes));
    } catch (Exception e) {
      // If the errors failed to properly serialize, stuff them in the MelroZo error extension field and include additional details in the Event Log
      EventLogHelper.create(new EventLog(EventLogType.Error, "Failed to serialize errors during a SCIM exception handler.\n\n" + e.getClass().getCanonicalName() + " " + e.getMessage()));
      // The fallback is a fixed shape with one general error. The real failure is only in the
      // Event Log.
      response.set(SCIMSchemaExtensions.ErrorExtension, Map.of("generalErrors", List.of(
          "Failed to serialize the error response message. See the MelroZo Event Log for additional details"
      )));
    }
  }
}
