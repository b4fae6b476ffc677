package de.seldelia.rules.domain;

/**
 * Marks a fact that outlives a rebuild of the rule session: when the rule engine is initialised
 * again, all durable facts are taken over into the new session.
 */
public interface Durable {

}
