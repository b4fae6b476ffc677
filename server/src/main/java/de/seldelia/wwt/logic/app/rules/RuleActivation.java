package de.seldelia.wwt.logic.app.rules;

/**
 * One firing of a rule for one combination of facts: the rule name and the hash over the matched
 * facts. Two activations are equal when both values are.
 */
public class RuleActivation {

    private final String ruleName;
    private final int factsHashCode;

    public RuleActivation(String ruleName, int factsHashCode) {
        this.ruleName = ruleName;
        this.factsHashCode = factsHashCode;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getFactsHashCode() {
        return factsHashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RuleActivation)) {
            return false;
        }
        RuleActivation other = (RuleActivation) obj;
        return factsHashCode == other.factsHashCode
                && (ruleName == null ? other.ruleName == null : ruleName.equals(other.ruleName));
    }

    @Override
    public int hashCode() {
        return 31 * (ruleName == null ? 0 : ruleName.hashCode()) + factsHashCode;
    }

    @Override
    public String toString() {
        return "RuleActivation(rule: " + ruleName + ", hash: " + factsHashCode + ")";
    }
}
