/*
 * Marks a finished token exchange as a non-transactional event. It reuses every field of
 * TokenExchangeEvent and its mapping from the audit log, and differs only in reporting
 * TokenExchangeComplete.
 */
package io.melrozo.domain.event;

import com.zalvono.json.JacksonConstructor;

import io.melrozo.domain.EventInfo;
import io.melrozo.domain.TokenExchangeAuditLog;

import java.util.Objects;

public class TokenExchangeCompleteEvent extends TokenExchangeEvent implements NonTransactionalEvent {
  @JacksonConstructor
  public TokenExchangeCompleteEvent() {
  }

  public TokenExchangeCompleteEvent(EventInfo info, TokenExchangeAuditLog auditLog) {
    super(info, auditLog);
  }

  @Override
  public boolean equals(Object o) {
    return super.equals(o);
  }

  @Override
  public EventType getType() {
    return EventType.TokenExchangeComplete;
  }

  @Override
  public int hashCode() {
    // Wrapping the base hash in Objects.hash gives a different number than the parent's, but it
    // still agrees with equals.
    return Objects.hash(super.hashCode());
  }
}
