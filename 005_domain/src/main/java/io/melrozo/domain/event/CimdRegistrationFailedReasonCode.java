/*
 * Holds three reason-code strings as public static fields.
 */
package io.melrozo.domain.event;

public class CimdRegistrationFailedReasonCode {
  public static String LambdaRejected = "lambdaRejected";

  public static String MetadataRetrievalFailed = "metadataRetrievalFailed";

  public static String RateLimited = "rateLimited";
}
