/*
 * Builds a token exchange event from a TokenExchangeAuditLog, regrouping its flat columns into
 * nested sections for the subject token, the policy and the issued token. Space-separated audience
 * strings become lists, and the act chain text is parsed as JSON into a generic object tree. Each
 * nested section is null when every source column for it is null. equals and hashCode cover all
 * own fields plus those of BaseEvent, and the nested classes define value equality so comparison
 * reaches into them.
 */
package io.melrozo.domain.event;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.Buildable;
import io.melrozo.domain.EventInfo;
import io.melrozo.domain.SubjectTokenValidationStatus;
import io.melrozo.domain.TokenExchangeAuditLog;
import io.melrozo.domain.TokenExchangeDelegationSemantics;
import io.melrozo.domain.TokenExchangeOutcome;
import io.melrozo.domain.TokenExchangePolicyDecision;
import io.melrozo.domain.TokenExchangePolicyEngine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class TokenExchangeEvent extends BaseEvent implements Buildable<TokenExchangeEvent> {
  /**
   * Holds whatever structure the act chain JSON parsed to, such as a Map or a List, or null when
   * the text was absent or could not be parsed.
   */
  public Object actChain;

  public UUID exchangerClientId;

  public String intent;

  public IssuedTokenInfo issuedToken;

  public TokenExchangeOutcome outcome;

  public PolicyInfo policy;

  /**
   * Null, not empty, when the audit log audience is null or blank; grantedAudience instead falls
   * back to an empty list.
   */
  public List<String> requestedAudience;

  public SubjectTokenInfo subjectToken;

  @JacksonConstructor
  public TokenExchangeEvent() {
  }

  public TokenExchangeEvent(EventInfo info, TokenExchangeAuditLog auditLog) {
    super(info);
    // Set after super(info), so the tenant from the audit log is the value left in the inherited
    // field.
    this.tenantId = auditLog.tenantId;
    this.exchangerClientId = auditLog.exchangerClientId;
    this.intent = auditLog.intent;
    this.outcome = auditLog.outcome;
    this.subjectToken = buildSubjectTokenInfo(auditLog);
    this.policy = buildPolicyInfo(auditLog);
    this.issuedToken = buildIssuedTokenInfo(auditLog);

    // Splits on runs of whitespace, so "a  b" becomes the fixed-size list [a, b]; a null or blank
    // value leaves the field null.
    if (auditLog.requestedAudience != null && !auditLog.requestedAudience.trim().isEmpty()) {
      this.requestedAudience = Arrays.asList(auditLog.requestedAudience.split("\\s+"));
    }

    if (auditLog.actChain != null) {
      try {
        // Creates a new ObjectMapper for each event; JsonProcessingException is the only failure
        // caught here.
        this.actChain = new ObjectMapper().readValue(auditLog.actChain, Object.class);
      } catch (JsonProcessingException e) {
        // A malformed act chain is left out of the event
        this.actChain = null;
      }
    }
  }

  /**
   * Returns null only when jti, granted audience, granted scope and delegation semantics are all
   * null; if any one is present, an object is built and the others may still be null.
   */
  private static IssuedTokenInfo buildIssuedTokenInfo(TokenExchangeAuditLog auditLog) {
    if (auditLog.issuedTokenJti == null && auditLog.grantedAudience == null && auditLog.grantedScope == null && auditLog.delegationSemantics == null) {
      return null;
    }

    IssuedTokenInfo info = new IssuedTokenInfo();
    info.jti = auditLog.issuedTokenJti;
    info.delegationSemantics = auditLog.delegationSemantics;
    info.grantedScope = auditLog.grantedScope;

    // Same split as requestedAudience, but a null or blank value becomes an empty list here
    // instead of null.
    if (auditLog.grantedAudience != null && !auditLog.grantedAudience.trim().isEmpty()) {
      info.grantedAudience = Arrays.asList(auditLog.grantedAudience.split("\\s+"));
    } else {
      info.grantedAudience = Collections.emptyList();
    }

    return info;
  }

  private static PolicyInfo buildPolicyInfo(TokenExchangeAuditLog auditLog) {
    // Null when engine, decision and duration are all null; otherwise all three are copied as they
    // are, so a duration can be present without a decision.
    if (auditLog.policyEngine == null && auditLog.policyDecision == null && auditLog.policyDecisionDurationMs == null) {
      return null;
    }

    PolicyInfo info = new PolicyInfo();
    info.engine = auditLog.policyEngine;
    info.decision = auditLog.policyDecision;
    info.decisionDurationMs = auditLog.policyDecisionDurationMs;
    return info;
  }

  private static SubjectTokenInfo buildSubjectTokenInfo(TokenExchangeAuditLog auditLog) {
    // Null when all five subject token columns are null; if any one is set, an object is built and
    // the rest stay null.
    if (auditLog.subjectTokenJti == null && auditLog.subjectTokenSub == null && auditLog.subjectTokenIss == null && auditLog.subjectTokenType == null && auditLog.subjectTokenValidationStatus == null) {
      return null;
    }

    SubjectTokenInfo info = new SubjectTokenInfo();
    info.jti = auditLog.subjectTokenJti;
    info.sub = auditLog.subjectTokenSub;
    info.iss = auditLog.subjectTokenIss;
    info.type = auditLog.subjectTokenType;
    info.validationStatus = auditLog.subjectTokenValidationStatus;
    return info;
  }

  @Override
  public boolean equals(Object o) {
    // Casts directly after super.equals, so this depends on that method returning false for null
    // and for objects of another class.
    if (!super.equals(o)) return false;
    TokenExchangeEvent that = (TokenExchangeEvent) o;
    return Objects.equals(actChain, that.actChain) && Objects.equals(exchangerClientId, that.exchangerClientId) && Objects.equals(intent, that.intent) && Objects.equals(issuedToken, that.issuedToken) && outcome == that.outcome && Objects.equals(policy, that.policy) && Objects.equals(requestedAudience, that.requestedAudience) && Objects.equals(subjectToken, that.subjectToken);
  }

  @Override
  public EventType getType() {
    return EventType.TokenExchange;
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), actChain, exchangerClientId, intent, issuedToken, outcome, policy, requestedAudience, subjectToken);
  }

  /**
   * Holds what was issued; equality compares all four fields, with grantedAudience compared
   * element by element.
   */
  public static class IssuedTokenInfo {
    public TokenExchangeDelegationSemantics delegationSemantics;

    /**
     * Never null when built by buildIssuedTokenInfo: it holds either the split audience or an
     * empty list.
     */
    public List<String> grantedAudience;

    public String grantedScope;

    public String jti;

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      IssuedTokenInfo that = (IssuedTokenInfo) o;
      return delegationSemantics == that.delegationSemantics && Objects.equals(grantedAudience, that.grantedAudience) && Objects.equals(grantedScope, that.grantedScope) && Objects.equals(jti, that.jti);
    }

    @Override
    public int hashCode() {
      return Objects.hash(delegationSemantics, grantedAudience, grantedScope, jti);
    }
  }

  public static class PolicyInfo {
    public TokenExchangePolicyDecision decision;

    /**
     * Boxed, so a missing duration stays null instead of reading as zero milliseconds.
     */
    public Integer decisionDurationMs;

    public TokenExchangePolicyEngine engine;

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      PolicyInfo that = (PolicyInfo) o;
      return decision == that.decision && Objects.equals(decisionDurationMs, that.decisionDurationMs) && engine == that.engine;
    }

    @Override
    public int hashCode() {
      return Objects.hash(decision, decisionDurationMs, engine);
    }
  }

  /**
   * Holds the subject token details copied from the audit log; equality compares all five fields.
   */
  public static class SubjectTokenInfo {
    public String iss;

    public String jti;

    public String sub;

    public String type;

    public SubjectTokenValidationStatus validationStatus;

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      SubjectTokenInfo that = (SubjectTokenInfo) o;
      return Objects.equals(iss, that.iss) && Objects.equals(jti, that.jti) && Objects.equals(sub, that.sub) && Objects.equals(type, that.type) && validationStatus == that.validationStatus;
    }

    @Override
    public int hashCode() {
      return Objects.hash(iss, jti, sub, type, validationStatus);
    }
  }
}
