/*
 * Tests ErrorHandlerExample.handle with one kind of exception per test, checking the result code,
 * the first stored message, request attributes and, for SCIM actions, the error response left on
 * the action. The handle helper builds an HTTPRequest from a peer address and an optional
 * X-Forwarded-For header, wraps it with an action in a Request and runs the handler. The incident
 * and scim helpers read, from the Request that handle returns, either the incidentId attribute or
 * the UserAction's response. Each call makes a fresh Request, so no state carries from one check
 * to the next.
 */
package io.melrozo.examples;

import com.zalvono.error.Error;
import com.zalvono.error.Errors;

import io.melrozo.api.scim.SCIMException;
import io.melrozo.api.service.MelroZoAccessDeniedException;
import io.melrozo.api.service.authentication.ExternalAuthenticationException;
import io.melrozo.api.service.system.LocalizableErrorException;
import io.melrozo.api.service.useraction.UserAlreadyActionedException;
import io.melrozo.app.action.api.scim.resource.v2.UserAction;
import io.melrozo.http.server.HTTPRequest;
import io.melrozo.scim.domain.SCIMErrorResponse;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.primeframework.mvc.ErrorException;
import org.primeframework.mvc.message.SimpleMessage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ErrorHandlerExampleTest {
  @Test
  void accessDeniedIncident() {
    // With no action, the expected result code is the exception's message, and incidentCause is
    // the exception's simple class name.
    ErrorHandlerExample.Request request = handle(null, new MelroZoAccessDeniedException("unauthorized"), "203.0.113.7", null);
    assertEquals("unauthorized", request.resultStore.get());
    assertEquals("MelroZoAccessDeniedException", request.httpRequest.getAttribute("incidentCause"));
    String incidentId = (String) request.httpRequest.getAttribute("incidentId");
    assertEquals(incidentId, incident("198.51.100.2", "203.0.113.7, 198.51.100.2"));
    assertNotEquals(incidentId, incident("198.51.100.2", null));
    // Without any address, two calls must still give different ids, and the next line caps the id
    // at twelve characters.
    assertNotEquals(incident(null, null), incident(null, null));
    assertTrue(incident(null, null).length() <= 12);
  }

  @Test
  void anyException() {
    // An exception type with no case of its own takes the error result code, and its message is
    // appended to a generic sentence under the bare code [Exception].
    ErrorHandlerExample.Request request = handle(null, new IllegalStateException("Disk full"), null, null);
    assertEquals("error", request.resultStore.get());
    assertMessage(request, "[Exception]", "An unexpected error occurred. Disk full");
  }

  @Test
  void externalAuthentication() {
    ErrorHandlerExample.Request request = handle(null, new ExternalAuthenticationException(ExternalAuthenticationException.Reason.ProviderError), null, null);
    assertEquals("external-authentication-exception", request.resultStore.get());
    // The reason's enum name follows the bracketed class name in the code, so each Reason can map
    // to its own text.
    assertMessage(request, "[ExternalAuthenticationException]ProviderError", "The identity provider could not complete the login.");
  }

  @Test
  void localizableErrorFromThemeOrBundle() {
    // A ThemedAction supplies the theme's text, while the plain Object action in the last
    // assertion gets the bundle text for the same code.
    ErrorHandlerExample.Request request = handle(new ErrorHandlerExample.ThemedAction(), new LocalizableErrorException("error"), null, null);
    assertEquals("error", request.resultStore.get());
    assertMessage(request, "[LocalizableErrorException]", "Sorry, this page could not be shown (from the theme).");
    assertMessage(handle(new Object(), new LocalizableErrorException("error"), null, null), "[LocalizableErrorException]", "The request could not be completed.");
  }

  @Test
  void scimErrorResponseOnTheAction() {
    ErrorException cause = new ErrorException("user [jane] is locked", null);
    // With lookUpMessage set, the expected detail gives the cause's class in brackets, then a
    // looked-up sentence, then the cause's message.
    cause.lookUpMessage = true;
    SCIMException e = new SCIMException("conflict", "User not created.", cause);
    // lookupErrorMessages turns each general error's code into text with its values formatted in,
    // as the expected JSON shows for [duplicate]email.
    e.lookupErrorMessages = true;
    e.errors = new Errors();
    e.errors.generalErrors.add(new Error("[duplicate]email", "jane@example.com"));
    SCIMErrorResponse response = scim(e);
    // The code conflict gives status 409, and because errors are set, the JSON lists the extension
    // schema next to the core one.
    assertEquals("409", response.status);
    assertEquals("User not created. [ErrorException] The request was refused: user [jane] is locked", response.detail);
    assertEquals("{\"detail\":\"User not created. [ErrorException] The request was refused: user [jane] is locked\",\"schemas\":[\"urn:ietf:params:scim:api:messages:2.0:Error\","
        + "\"urn:ietf:params:scim:schemas:extension:melrozo:2.0:Error\"],\"status\":\"409\",\"urn:ietf:params:scim:schemas:extension:melrozo:2.0:Error\":{\"fieldErrors\":{},"
        + "\"generalErrors\":[{\"code\":\"[duplicate]email\",\"message\":\"The email address [jane@example.com] is already in use.\",\"values\":[\"jane@example.com\"]}]}}",
        new ErrorHandlerExample.Request(null, null).toJSON(response));

    // On a ThemedAction the same exception gives the conflict result code and a themed message
    // instead of a SCIM response.
    ErrorHandlerExample.Request request = handle(new ErrorHandlerExample.ThemedAction(), e, null, null);
    assertEquals("conflict", request.resultStore.get());
    assertMessage(request, "[SCIMException]", "The SCIM request failed. User not created.");
  }

  @Test
  void scimDetailAndErrorsBranches() {
    // With no code, detail or cause, the status defaults to 400 with a generic detail, and only
    // the core schema is listed.
    SCIMErrorResponse response = scim(new SCIMException(null, null, null));
    assertEquals("400", response.status);
    assertEquals("Request failed, see errors for additional details.", response.detail);
    assertEquals(List.of("urn:ietf:params:scim:api:messages:2.0:Error"), response.schemas);
    // A cause shows as Exception [class message], or as just the class when it has no message,
    // even for a LockedException with lookUpMessage set, whose nested class is printed with dots.
    assertEquals("Bad filter Exception [java.lang.IllegalStateException boom]", scim(new SCIMException(null, "Bad filter", new IllegalStateException("boom"))).detail);
    assertEquals("Exception [java.lang.IllegalStateException]", scim(new SCIMException(null, null, new IllegalStateException())).detail);
    assertEquals("Exception [io.melrozo.examples.ErrorHandlerExampleTest.LockedException locked]", scim(new SCIMException(null, null, new LockedException())).detail);

    SCIMException e = new SCIMException(null, null, null);
    e.errors = new Errors();
    // A bare Object value cannot be written as JSON, so the errors block must fall back to one
    // fixed message string rather than make toJSON fail.
    e.errors.generalErrors.add(new Error("[unknown]", new Object()));
    String json = new ErrorHandlerExample.Request(null, null).toJSON(scim(e));
    assertTrue(json.endsWith("{\"generalErrors\":[\"Failed to serialize the error response message. See the MelroZo Event Log for additional details\"]}}"), json);
  }

  @Test
  void userAlreadyActioned() {
    ErrorHandlerExample.Request request = handle(null, new UserAlreadyActionedException("Jane is locked."), null, null);
    assertEquals("input", request.resultStore.get());
    assertMessage(request, "[UserAlreadyActionedException]", "This action was already taken on the user. Jane is locked.");
  }

  /**
   * Only the first stored message is checked, so any messages added after it go unnoticed.
   */
  private static void assertMessage(ErrorHandlerExample.Request request, String code, String text) {
    SimpleMessage message = request.messageStore.get().get(0);
    assertEquals(code, message.code);
    assertEquals(text, message.message);
  }

  /**
   * The header is set only when forwardedFor is not null, so a null tests the path where the peer
   * address alone is available.
   */
  private static ErrorHandlerExample.Request handle(Object action, Exception e, String ipAddress, String forwardedFor) {
    HTTPRequest httpRequest = new HTTPRequest("https://login.example.com", ipAddress);
    if (forwardedFor != null) {
      httpRequest.setHeader("X-Forwarded-For", forwardedFor);
    }
    ErrorHandlerExample.Request request = new ErrorHandlerExample.Request(httpRequest, action);
    ErrorHandlerExample.handle(request, e);
    return request;
  }

  private static String incident(String ipAddress, String forwardedFor) {
    return (String) handle(null, new MelroZoAccessDeniedException("unauthorized"), ipAddress, forwardedFor).httpRequest.getAttribute("incidentId");
  }

  private static SCIMErrorResponse scim(SCIMException e) {
    // The cast assumes the handler leaves a UserAction invocation in actionInvocationStore, and it
    // reads the response the handler set on it.
    return ((UserAction) handle(ErrorHandlerExample.scimAction(), e, null, null).actionInvocationStore.getCurrent().action).response;
  }

  /**
   * Sets lookUpMessage in its constructor, so the detail test gets a cause marked for lookup that
   * has no arguments.
   */
  static class LockedException extends ErrorException {
    LockedException() {
      super("locked", null);
      lookUpMessage = true;
    }
  }
}
