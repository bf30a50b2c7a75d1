/*
 * Holds the details of one token exchange request as public final fields, each set once by the
 * constructor and never reassigned.
 */
package io.melrozo.domain.lambda.parameters.tokenExchange;

import io.melrozo.domain.SubjectTokenValidationStatus;

import java.util.List;
import java.util.Map;

/**
 * Token Exchange request details.
 */
public class PolicyLambdaExchange {
  public final String clientId;

  /**
   * Audiences and resources share a single list, so this class does not tell the two kinds of
   * target apart.
   */
  public final List<String> requestedAudiencesAndResources;

  public final List<String> requestedScopes;

  /**
   * Claim values are untyped Objects, so readers must check or cast each one. The map and lists
   * are stored by reference, not copied.
   */
  public final Map<String, Object> subjectTokenClaims;

  public final SubjectTokenValidationStatus subjectTokenValidationStatus;

  public PolicyLambdaExchange(String clientId, List<String> requestedAudiencesAndResources, List<String> requestedScopes,
                              Map<String, Object> subjectTokenClaims,
                              SubjectTokenValidationStatus subjectTokenValidationStatus) {
    this.clientId = clientId;
    this.requestedAudiencesAndResources = requestedAudiencesAndResources;
    this.requestedScopes = requestedScopes;
    this.subjectTokenClaims = subjectTokenClaims;
    this.subjectTokenValidationStatus = subjectTokenValidationStatus;
  }
}
