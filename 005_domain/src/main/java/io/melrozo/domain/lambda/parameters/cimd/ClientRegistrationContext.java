package io.melrozo.domain.lambda.parameters.cimd;

import io.melrozo.domain.AuthenticationThreats;
import io.melrozo.domain.EventInfo;

import java.util.Set;

/**
 * Wraps the Lambda input for the CIMD client registration plugin.
 */
public class ClientRegistrationContext {
  /**
   * Context from upstream event processing such as IP, User-Agent, etc.
   */
  public final EventInfo eventInfo;

  /**
   * Authentication threats associated with this registration request.
   */
  public final Set<AuthenticationThreats> authenticationThreats;

  /**
   * The resource that was requested.
   */
  public final String resource;

  /**
   * All three values are stored as given. Null is not rejected, so the threat set may be null.
   */
  public ClientRegistrationContext(EventInfo eventInfo, Set<AuthenticationThreats> authenticationThreats, String resource) {
    this.eventInfo = eventInfo;
    this.authenticationThreats = authenticationThreats;
    this.resource = resource;
  }
}
