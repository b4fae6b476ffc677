package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.rules.RuleEntry;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for the rule entries
 */
public abstract class RuleEntryDAO extends BaseDAO<RuleEntry> {

    /**
     * Creates a DAO instance
     *
     * @param entityManager the entity manager
     * @return the initialized DAO instance
     */
    static RuleEntryDAO newInstance(EntityManager entityManager) {
        // Package-private factory. The entry DAO shares the facade's injected entity manager with
        // the other rule DAOs, so all of them work in the same persistence context within one bean
        // call.
        return newInstance(RuleEntryDAO.class, RuleEntry.class, entityManager);
    }

    /**
     * Returns all rule entries
     *
     * @return a list of all stored {@link RuleEntry}s
     */
    @Finder("RuleEntry.findAll")
    public abstract List<RuleEntry> findAll();

    /**
     * Get entries for an account
     *
     * @param accountId the account
     * @return the list of matching entries
     */
    @Finder("RuleEntry.findRuleEntryByAccountId")
    public abstract List<RuleEntry> findRuleEntryByAccountId(long accountId);

    /**
     * Finds the list of rule entries using the existing template and localeId
     *
     * @param ruleTemplateId the rule template Id
     * @param localeId       the localeId
     * @return the list of the rule entries
     */
    @Finder("RuleEntry.findRuleEntriesByRuleTemplateAndLocale")
    public abstract List<RuleEntry> findRuleEntriesByRuleTemplateAndLocale(int ruleTemplateId, int localeId);
}
