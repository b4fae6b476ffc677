/*
 * Two rule kinds whose ids follow declaration order: NOTIFICATION 0, MONITORING 1.
 */
package de.seldelia.wwt.datamodel.rules;

public enum RuleType {
    NOTIFICATION, MONITORING;

    public String getName() {
        return name();
    }

    public int getId() {
        return ordinal();
    }
}
