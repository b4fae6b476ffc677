package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.rules.RuleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

/**
 * Local interface for the rule facade
 */
@Local
public interface RuleFacadeLocal {
    /**
     * The JNDI name
     */
    String JNDI_NAME = "rts/RuleFacade/local";

    /**
     * Create a RuleTemplate entry
     *
     * @param ruleTemplate to create
     * @return the new entry
     */
    RuleTemplate createRuleTemplate(RuleTemplate ruleTemplate);

    /**
     * Update a RuleTemplate entry
     *
     * @param ruleTemplate to update
     * @return the changed entry
     */
    RuleTemplate updateRuleTemplate(RuleTemplate ruleTemplate);

    /**
     * Create a Rule entry
     *
     * @param rule to create
     * @return the new entry
     */
    Rule createRule(Rule rule);

    /**
     * Update a Rule entry
     *
     * @param rule to update
     * @return the changed entry
     */
    Rule updateRule(Rule rule);

    /**
     * Creates/updates the rule template's resource translations
     *
     * @param newRuleTemplateName the current name of the rule template
     * @param oldRuleTemplateName the old name of the rule template
     * @param resourceMap         a map of locale ids and their translated values
     * @param suffix              the suffix of the resource string
     */
    void updateRuleTemplateResources(String newRuleTemplateName, String oldRuleTemplateName, HashMap<Integer, String> resourceMap, String suffix);

    /**
     * Creates the rule template's resource translations
     *
     * @param rulesTemplateName the resource string's key
     * @param resourceMap       a map of locale ids and their translated values
     * @param suffix            the suffix of the resource string
     */
    void createRuleTemplateResources(String rulesTemplateName, HashMap<Integer, String> resourceMap, String suffix);

    /**
     * Removes the rule template's resource translations
     *
     * @param rulesTemplateName the resource string's key
     * @param suffix            the suffix of the resource string
     */
    void removeRuleTemplateResources(String rulesTemplateName, String suffix);

    /**
     * Get all RuleTemplates in the system
     *
     * @return all configured RuleTemplate instances
     */
    List<RuleTemplate> getRuleTemplates();

    /**
     * Find the RuleTemplate by the name
     *
     * @param name the name of the template
     * @return the persisted RuleTemplate
     */
    RuleTemplate getRuleTemplate(String name);

    /**
     * Looks up a rule template by primary key. The bean passes the id unchanged to the DAO's
     * findByPrimaryKey, and this is also the lookup that parseParameters, deleteRuleTemplate and
     * isRuleTemplateReferenced use to reload their argument.
     */
    RuleTemplate getRuleTemplate(int id);

    /**
     * Get all active rules
     *
     * @param ruleType the rule type
     * @return all active rules in the system
     */
    List<Rule> getActiveRulesByRuleType(RuleType ruleType);

    /**
     * Get all RuleTemplates with RuleEntries
     *
     * @return the RuleTemplate list
     */
    List<RuleTemplate> getRuleTemplatesWithRuleEntries();

    /**
     * Parse the parameters of the given template and update in the data store.
     * Parameters have to be below the line containing "template header".
     * Every following non-empty line that doesn't start with "_" is taken as a parameter key,
     * up to the first line starting with "package" or "import".
     * All parameters are concatenated with ",".
     *
     * @param template the given template to parse
     * @return the template with updated parameters (parameter property string)
     */
    RuleTemplate parseParameters(RuleTemplate template);

    /**
     * Initialize the rule engine
     */
    void initRuleEngine();

    /**
     * Returns the owner of a rule entry
     *
     * @param ruleEntry the id of the entry
     * @return the owner name
     */
    String getRuleEntryOwner(int ruleEntry);

    /**
     * Returns all rule entries
     *
     * @return a list of all rule entries
     */
    List<RuleEntry> getRuleEntries();

    /**
     * Returns the rule entries for a given account
     *
     * @param accountId the account
     * @return list of entries for the given account
     */
    List<RuleEntry> getRuleEntries(long accountId);

    /**
     * Returns a Rule entry by id
     *
     * @param id the id of the entry
     * @return the rule entry
     */
    RuleEntry getRuleEntryById(int id);

    /**
     * Get entries for a given template and locale
     *
     * @param ruleTemplateId the template
     * @param localeId       the locale
     * @return list of matching entries
     */
    List<RuleEntry> getRuleEntriesByRuleTemplateIdAndLocaleId(int ruleTemplateId, int localeId);

    /**
     * Get the rule template for a RuleEntry
     *
     * @param ruleEntry the entry, will be used for the id
     * @return the RuleTemplate
     */
    RuleTemplate getRuleTemplate(RuleEntry ruleEntry);

    /**
     * Create a rule entry
     *
     * @param ruleEntry the entry to persist
     * @return the persisted entry
     */
    RuleEntry createRuleEntry(RuleEntry ruleEntry);

    /**
     * Update a rule entry
     *
     * @param ruleEntry the entry to persist
     * @return the updated entry
     */
    RuleEntry updateRuleEntry(RuleEntry ruleEntry);

    /**
     * Delete the given rule entry
     *
     * @param ruleEntry the entry to delete
     */
    void deleteRuleEntry(RuleEntry ruleEntry);

    /**
     * Delete the given rule template and its email templates, deactivating its rule entries
     *
     * @param ruleTemplate the template to be deleted
     */
    void deleteRuleTemplate(RuleTemplate ruleTemplate);

    /**
     * Delete the given email template, deactivating the rule entries using it
     *
     * @param emailTemplate the template to be deleted
     */
    void deleteEmailTemplate(EmailTemplate emailTemplate);

    /**
     * Delete the given rule
     *
     * @param rule the rule to delete
     */
    void deleteRule(Rule rule);

    /**
     * Create a new email template
     *
     * @param emailTemplate the template to persist
     * @return the persisted entry
     */
    EmailTemplate createEmailTemplate(EmailTemplate emailTemplate);

    /**
     * Update an already existing email template
     *
     * @param emailTemplate the updated template data
     * @return the persisted entry
     */
    EmailTemplate updateEmailTemplate(EmailTemplate emailTemplate);

    /**
     * Returns all email templates
     *
     * @return a list of all stored {@link EmailTemplate}s
     */
    List<EmailTemplate> getEmailTemplates();

    /**
     * Returns all rules
     *
     * @return a list of all stored {@link Rule}s
     */
    List<Rule> getRules();

    /**
     * Returns an email template by id
     *
     * @param emailTemplateId the id
     * @return the EmailTemplate
     */
    EmailTemplate getEmailTemplateById(int emailTemplateId);

    /**
     * Returns a Rule by id
     *
     * @param ruleId the id
     * @return the Rule
     */
    Rule getRuleById(int ruleId);

    /**
     * Returns a Rule by name
     *
     * @param name the name
     * @return the Rule
     */
    Rule getRule(String name);

    /**
     * Returns a Rule by id
     *
     * @param id the id
     * @return the Rule
     */
    Rule getRule(int id);

    /**
     * Checks if this rule template is referenced by mail templates or rule entries
     *
     * @param ruleTemplate the template to check
     * @return true if the template is referenced
     */
    boolean isRuleTemplateReferenced(RuleTemplate ruleTemplate);

    /**
     * Checks if this mail template is used by rule entries
     *
     * @param emailTemplate the email template to check
     * @return true if the template is used
     */
    boolean isEmailTemplateUsed(EmailTemplate emailTemplate);

    /**
     * Returns a list of emailTemplates by id
     *
     * @param ruleTemplateId id of the ruleTemplate
     * @return the List containing EmailTemplates
     */
    List<EmailTemplate> getEmailTemplatesByRuleTemplateId(int ruleTemplateId);

    /**
     * Get all existing EmailTemplates using given RuleTemplateId and LocaleId
     *
     * @param ruleTemplateId the ruleTemplateId
     * @param localeId       the localeId
     * @return the matching EmailTemplates
     */
    List<EmailTemplate> getEmailTemplateByRuleTemplateIdAndLocaleId(int ruleTemplateId, int localeId);

    /**
     * Validates a rule template
     *
     * @param paramMap   the parameter map of keys and values ({@code Rule.parameterKeys} and {@code Rule.parameterValues}
     * @param ruleSource the DRL rule template source
     * @return the validation result
     */
    String validateRuleTemplate(Map<String, Object> paramMap, String ruleSource);

    /**
     * Validates a rule
     *
     * @param ruleSource the DRL rule source
     * @return the status of the result as String
     */
    String validateRule(String ruleSource);

    /**
     * Get the friendly rule parameter value by key and parameter
     *
     * @param key       the parameter key
     * @param parameter the parameter value
     * @return the resource string id and the friendly rule parameter value
     */
    String[] getFriendlyRuleParameterValue(String key, String parameter);
}
