package io.melrozo.domain.lambda.parameters.tokenExchange;

import java.util.UUID;

/**
 * Input from the MelroZo instance.
 */
public class PolicyLambdaContext {
  /**
   * Stored as given; null is not rejected.
   */
  public final UUID tenantId;

  public PolicyLambdaContext(UUID tenantId) {
    this.tenantId = tenantId;
  }
}
