package io.melrozo.domain.event;

/**
 * Marks an event that is sent on its own, not as part of a database transaction.
 */
public interface NonTransactionalEvent {
}
