package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleType;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for the rules
 */
public abstract class RuleDAO extends BaseDAO<Rule> {

    /**
     * Creates a DAO instance
     *
     * @param entityManager the entity manager
     * @return the initialized DAO instance
     */
    static RuleDAO newInstance(EntityManager entityManager) {
        // Package-private like the other rule DAOs. It needs a live entity manager, so call it
        // only after injection, as the facade's initialize method does, not from a field
        // initializer.
        return newInstance(RuleDAO.class, Rule.class, entityManager);
    }

    /**
     * Returns all rules
     *
     * @return a list of all stored {@link Rule}s
     */
    @Finder("Rule.findAll")
    public abstract List<Rule> findAll();

    /**
     * Finds rules by name
     *
     * @param ruleName the name of the rule to be searched
     * @return the matching rules
     */
    @Finder("Rule.findByName")
    public abstract List<Rule> findByName(String ruleName);

    /**
     * Get all active rules
     *
     * @param ruleType the rule type
     * @return the list of active rules with the given type
     */
    @Finder("Rule.findActiveRuleByRuleType")
    public abstract List<Rule> findActiveRuleByRuleType(RuleType ruleType);
}
