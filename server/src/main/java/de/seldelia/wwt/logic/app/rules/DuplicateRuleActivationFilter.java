/*
 * Agenda filter that lets a rule activation fire only the first time its rule name and combined
 * fact hash are seen. The key is recorded in the process-wide singleton set, so the same rule on
 * the same facts is rejected on every later match, across all sessions that use this filter.
 */
package de.seldelia.wwt.logic.app.rules;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.drools.runtime.rule.Activation;
import org.drools.runtime.rule.AgendaFilter;

public class DuplicateRuleActivationFilter implements AgendaFilter {

    private static final Log log = LogFactory.getLog(DuplicateRuleActivationFilter.class);

    public boolean accept(Activation activation) {
        log.debug("accept()");
        String ruleName = activation.getRule().getName();
        log.debug("Rule: " + ruleName);
        List<Object> objects = activation.getObjects();
        // Combines the fact hashes the same way List.hashCode does: for facts hashing to 2 and 3
        // the result is 31 * (31 * 1 + 2) + 3 = 1026. The same facts in another order give a
        // different value.
        int hashcode = 1;
        Iterator<Object> iterator = objects.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            log.debug(" object: " + o);
            log.debug(" object.hashCode(): " + o.hashCode());
            hashcode = 31 * hashcode + o.hashCode();
        }
        log.debug("hashcode: " + hashcode);
        log.debug("rule: " + ruleName + " hash: " + hashcode);
        RuleActivation ra = new RuleActivation(ruleName, hashcode);
        DuplicateRuleActivationPersistenceDummy dummy = DuplicateRuleActivationPersistenceDummy.getInstance();
        boolean fire = true;
        // On first sight the key is stored and the activation fires; on any later match with the
        // same key it is rejected.
        if (dummy.hasRuleActivation(ra)) {
            log.warn("******************************************************************");
            log.warn("dummy.hasRuleActivation() -> " + ra);
            log.warn("******************************************************************");
            fire = false;
        } else {
            log.info("dummy.addRuleActivation() -> " + ra);
            dummy.addRuleActivation(ra);
        }
        return fire;
    }
}
