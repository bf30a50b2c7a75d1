package io.melrozo.domain.lambda.parameters.cimd;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.melrozo.domain.CimdClientRegistrationDecision;
import io.melrozo.domain.CimdDomainOAuthScope;
import io.melrozo.domain.oauth2.ProvidedScopePolicy;

import java.util.List;
import java.util.UUID;

/**
 * The decision payload for whether to register a client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientRegistrationLambdaResult {
  /**
   * A result that omits decision still allows the registration, because this default stays in
   * place.
   */
  public CimdClientRegistrationDecision decision = CimdClientRegistrationDecision.ALLOW;

  /**
   * Optional reference to a JWT Populate Lambda to cache on the client registration record.
   */
  public UUID jwtPopulateLambdaId;

  /**
   * Optional policy controlling how scopes are provided to the client.
   */
  public ProvidedScopePolicy providedScopePolicy;

  /**
   * Optional domain-scoped scopes to associate with the client registration.
   */
  public List<CimdDomainOAuthScope> scopes;

  /**
   * Optional time to live for this registration in seconds.
   */
  public Integer ttlInSeconds;
}
