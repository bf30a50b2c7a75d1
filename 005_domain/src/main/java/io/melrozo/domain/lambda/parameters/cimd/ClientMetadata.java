/*
 * Carries one client's metadata to the Lambda as public final fields, each set once by the
 * constructor and never reassigned.
 */
package io.melrozo.domain.lambda.parameters.cimd;

import java.util.List;

/**
 * CIMD Client Metadata sent to Lambda. Lambda's set of fields.
 */
public class ClientMetadata {
  public final String clientId;

  /**
   * Host and path sit beside the full clientId, and the constructor neither derives nor checks
   * them against it.
   */
  public final String clientIdHost;

  public final String clientIdPath;

  public final String clientName;

  public final String clientUri;

  public final String clientUriHost;
  public final String clientUriPath;

  public final List<String> redirectUris;

  public ClientMetadata(String clientId, String clientIdHost, String clientIdPath,
                        String clientName, String clientUri,
                        String clientUriHost, String clientUriPath,
                        List<String> redirectUris) {
    this.clientId = clientId;
    this.clientIdHost = clientIdHost;
    this.clientIdPath = clientIdPath;
    this.clientName = clientName;
    this.clientUri = clientUri;
    this.clientUriHost = clientUriHost;
    this.clientUriPath = clientUriPath;
    // The list reference is stored as given, so later changes to the caller's list show through
    // this field.
    this.redirectUris = redirectUris;
  }
}
