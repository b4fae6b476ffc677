/*
 * Keeps, in memory, the set of rule activations already seen, shared through one static instance
 * for the life of the loaded class. The shown methods only query and add, so entries are never
 * removed.
 */
package de.seldelia.wwt.logic.app.rules;

import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DuplicateRuleActivationPersistenceDummy {

    private static final Log log = LogFactory.getLog(DuplicateRuleActivationPersistenceDummy.class);

    private static final DuplicateRuleActivationPersistenceDummy INSTANCE = new DuplicateRuleActivationPersistenceDummy();

    /**
     * Membership relies on the equals and hashCode of RuleActivation.
     */
    private HashSet<RuleActivation> ruleActivations = new HashSet<RuleActivation>();

    public boolean hasRuleActivation(RuleActivation activation) {
        return ruleActivations.contains(activation);
    }

    public void addRuleActivation(RuleActivation activation) {
        // The warning only reports the duplicate; the add still runs and leaves the set unchanged.
        if (ruleActivations.contains(activation)) {
            log.warn("ruleActivation already contained!!! " + activation);
        }
        ruleActivations.add(activation);
    }

    public static DuplicateRuleActivationPersistenceDummy getInstance() {
        return INSTANCE;
    }

}
