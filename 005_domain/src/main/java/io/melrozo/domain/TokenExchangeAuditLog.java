package io.melrozo.domain;

import com.zalvono.json.ToString;

import java.time.ZonedDateTime;
import java.util.Objects;
import java.util.UUID;

/**
 * Represents a single entry in the token exchange audit log.
 *
 */
@SuppressWarnings("unused")
public class TokenExchangeAuditLog implements Buildable<TokenExchangeAuditLog> {
  /**
   * The `act` claim chain of the subject_token.
   */
  public String actChain;

  /**
   * The delegation semantics this exchange produced.
   */
  public TokenExchangeDelegationSemantics delegationSemantics;

  /**
   * The id of the exchange event.
   */
  public UUID eventId;

  /**
   * The client id of the exchanger.
   */
  public UUID exchangerClientId;

  /**
   * The audience granted on the issued token.
   */
  public String grantedAudience;

  /**
   * The granted scope.
   */
  public String grantedScope;

  /**
   * When the token exchange was logged.
   */
  public ZonedDateTime insertInstant;

  /**
   * The intent from the exchanger.
   */
  public String intent;

  /**
   * The JWT id (jti) of the issued token.
   */
  public String issuedTokenJti;

  /**
   * The outcome of the exchange attempt.
   */
  public TokenExchangeOutcome outcome;

  /**
   * The policy engine's decision.
   */
  public TokenExchangePolicyDecision policyDecision;

  /**
   * The number of milliseconds the policy decision took.
   */
  public Integer policyDecisionDurationMs;

  /**
   * Which policy engine evaluated the exchange (entity or lambda).
   */
  public TokenExchangePolicyEngine policyEngine;

  /**
   * The resource (audience) requested by the exchanging client.
   */
  public String requestedAudience;

  /**
   * The subject token issuer (iss claim).
   */
  public String subjectTokenIss;

  /**
   * The JWT id (jti) of the subject token.
   */
  public String subjectTokenJti;

  /**
   * The subject token subject (sub claim).
   */
  public String subjectTokenSub;

  /**
   * The type of the subject token.
   */
  public String subjectTokenType;

  /**
   * How the subject token was validated.
   */
  public SubjectTokenValidationStatus subjectTokenValidationStatus;

  /**
   * The tenant id.
   */
  public UUID tenantId;

  /**
   * Every field starts null until it is set.
   */
  public TokenExchangeAuditLog() {
  }

  /**
   * Each field is a String, UUID, enum, Integer or ZonedDateTime, all immutable. A field-by-field
   * copy therefore gives an independent entry.
   */
  public TokenExchangeAuditLog(TokenExchangeAuditLog other) {
    this.actChain = other.actChain;
    this.delegationSemantics = other.delegationSemantics;
    this.eventId = other.eventId;
    this.exchangerClientId = other.exchangerClientId;
    this.grantedAudience = other.grantedAudience;
    this.grantedScope = other.grantedScope;
    this.insertInstant = other.insertInstant;
    this.intent = other.intent;
    this.issuedTokenJti = other.issuedTokenJti;
    this.outcome = other.outcome;
    this.policyDecision = other.policyDecision;
    // policyDecisionDurationMs is a boxed Integer, so null is a legal value here.
    this.policyDecisionDurationMs = other.policyDecisionDurationMs;
    this.policyEngine = other.policyEngine;
    this.requestedAudience = other.requestedAudience;
    this.subjectTokenIss = other.subjectTokenIss;
    this.subjectTokenJti = other.subjectTokenJti;
    this.subjectTokenSub = other.subjectTokenSub;
    this.subjectTokenType = other.subjectTokenType;
    this.subjectTokenValidationStatus = other.subjectTokenValidationStatus;
    this.tenantId = other.tenantId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TokenExchangeAuditLog that = (TokenExchangeAuditLog) o;
    // Enums compare with == except policyEngine, which uses Objects.equals; both give the same
    // result. Entries that differ only in insertInstant are unequal.
    return Objects.equals(actChain, that.actChain) && delegationSemantics == that.delegationSemantics && Objects.equals(eventId, that.eventId) && Objects.equals(exchangerClientId, that.exchangerClientId) && Objects.equals(grantedAudience, that.grantedAudience) && Objects.equals(grantedScope, that.grantedScope) && Objects.equals(insertInstant, that.insertInstant) && Objects.equals(intent, that.intent) && Objects.equals(issuedTokenJti, that.issuedTokenJti) && outcome == that.outcome && policyDecision == that.policyDecision && Objects.equals(policyDecisionDurationMs, that.policyDecisionDurationMs) && Objects.equals(policyEngine, that.policyEngine) && Objects.equals(requestedAudience, that.requestedAudience) && Objects.equals(subjectTokenIss, that.subjectTokenIss) && Objects.equals(subjectTokenJti, that.subjectTokenJti) && Objects.equals(subjectTokenSub, that.subjectTokenSub) && Objects.equals(subjectTokenType, that.subjectTokenType) && subjectTokenValidationStatus == that.subjectTokenValidationStatus && Objects.equals(tenantId, that.tenantId);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares, so equal entries hash equally.
    return Objects.hash(actChain, delegationSemantics, eventId, exchangerClientId, grantedAudience, grantedScope, insertInstant, intent, issuedTokenJti, outcome, policyDecision, policyDecisionDurationMs, policyEngine, requestedAudience, subjectTokenIss, subjectTokenJti, subjectTokenSub, subjectTokenType, subjectTokenValidationStatus, tenantId);
  }

  @Override
  public String toString() {
    return ToString.toString(this);
  }
}
