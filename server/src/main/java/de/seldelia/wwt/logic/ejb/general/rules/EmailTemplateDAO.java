package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.rules.EmailTemplate;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * DAO for the e-mail templates
 */
public abstract class EmailTemplateDAO extends BaseDAO<EmailTemplate> {

    /**
     * Creates a DAO instance
     *
     * @param entityManager the entity manager
     * @return the initialized DAO instance
     */
    static EmailTemplateDAO newInstance(EntityManager entityManager) {
        // Package-private, so only classes in this package can obtain this DAO. The instance is
        // built for the given entity manager, so the facade creates it in its post-construct step,
        // once the manager has been injected.
        return newInstance(EmailTemplateDAO.class, EmailTemplate.class, entityManager);
    }

    /**
     * Returns all email templates
     *
     * @return a list of all stored {@link EmailTemplate}s
     */
    @Finder("EmailTemplate.findAll")
    public abstract List<EmailTemplate> findAll();

    /**
     * Returns the EmailTemplates for a rule template and a locale
     *
     * @param ruleTemplateId the rule template id
     * @param localeId       the locale id
     * @return list of EmailTemplates
     */
    @Finder("EmailTemplate.findByRuleTemplateIdAndLocaleID")
    public abstract List<EmailTemplate> findByRuleTemplateIdAndLocaleID(int ruleTemplateId, int localeId);

    /**
     * Returns a list of EmailTemplates by RuleTemplateId
     *
     * @param ruleTemplateId - the rule template id
     * @return the list of email templates
     */
    @Finder("EmailTemplate.findByRuleTemplateId")
    public abstract List<EmailTemplate> findByRuleTemplateId(int ruleTemplateId);
}
