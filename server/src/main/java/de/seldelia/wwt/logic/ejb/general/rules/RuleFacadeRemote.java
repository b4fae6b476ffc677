package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.rules.RuleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;

/**
 * Remote interface of rule facade.
 */
@Remote
public interface RuleFacadeRemote {
	
	/**
	 * JNDI name. Needs always to be given with the construct:<br>
	 * {@link #JNDI_NAME}
	 */
	String JNDI_NAME = "rts/RuleFacade/remote";
	
	//Create & Update Methods
	/**
	 * Saves the given template.<br>
	 * Sets the given parameters at the template and saves them into the database
	 * 
	 * @param ruleTemplate - {@link RuleTemplate} - the rule template to be saved
	 * @return {@link RuleTemplate} - the given rule template
	 */
	public abstract RuleTemplate createRuleTemplate(RuleTemplate ruleTemplate);

	/**
	 * Updates a given {@link RuleTemplate}.
	 * 
	 * @param ruleTemplate - {@link RuleTemplate} - the template to be updated
	 * @return {@link RuleTemplate} - the given rule template
	 */
	public abstract RuleTemplate updateRuleTemplate(RuleTemplate ruleTemplate);

	/**
	 * save a given {@link Rule} to the database
	 * 
	 * @param rule - {@link Rule} - the rule to be saved
	 * @return {@link Rule} - the saved rule
	 */
	public abstract Rule createRule(Rule rule);

	/**
	 * Updates the given rule.
	 * 
	 * @param rule - {@link Rule} - the rule to be updated
	 * @return {@link Rule} - the updated rule
	 */
	public abstract Rule updateRule(Rule rule);

	/**
	 * Method creates or updates values of a {@link RuleTemplate}.
	 * @param ruleTemplateName - {@link String} - the name of the template
	 * @param newRuleTemplateName - {@link String} - the new name of the template
	 * @param properties - {@link HashMap}<{@link Integer}, {@link String}> the count as key and the value as string
	 * @param type - {@link String} the value to identify each property, like SELECTABLERULEENTRY OR LABEL
	 */
	public abstract void updateRuleTemplateResources(String ruleTemplateName, String newRuleTemplateName, HashMap<Integer, String> properties, String type);

	/**
	 * Creates rule template resources
	 * 
	 * @param ruleTemplateName - {@link String} - the name of the template to be created
	 * @param properties - {@link HashMap}<{@link Integer}, {@link String}> - the properties of the template
	 * @param type - {@link String} - the type like SELECTABLERULEENTRY or LABEL of the template
	 */
	public abstract void createRuleTemplateResources(String ruleTemplateName, HashMap<Integer, String> properties, String type);

	/**
	 * Removes all rule template resources from a template with the given key
	 * 
	 * @param nameKey - {@link String} - the key of the template
	 * @param type - {@link String} - the type of the template
	 */
	public abstract void removeRuleTemplateResources(String nameKey, String type);
	
	/**
	 * Gets all rule templates
	 * 
	 * @return {@link List}<{@link RuleTemplate}>
	 */
	public abstract  List<RuleTemplate> getRuleTemplates();
	
	/**
	 * Gets rule template by its name key.
	 * 
	 * @param templateKey - {@link String} - the name as key of the template
	 * @return {@link RuleTemplate} - null if nothing found
	 */
	public abstract RuleTemplate getRuleTemplate(String templateKey);

	/**
	 * Gets rule template by id.
	 * @param id - {@link int} - the id of the template
	 * @return {@link RuleTemplate} - null if nothing found
	 */
	public abstract RuleTemplate getRuleTemplate(int id);

	/**
	 * Get list of active rules grouped for lock or release.
	 * 
	 * @param groupingType - {@link RuleType} - type of the rule: lock or release
	 * @return {@link List}<{@link Rule}>
	 */
	public abstract List<Rule> getActiveRulesByRuleType(RuleType groupingType);

	/**
	 * Returns list of {@link RuleTemplate}s, which have at least one {@link RuleEntry} assigned. 
	 * 
	 * @return {@link List}<{@link RuleTemplate}>
	 */
	public abstract List<RuleTemplate> getRuleTemplatesWithRuleEntries();
	
	/**
	 * If the same rule is contained in the {@link RuleEntryDAO} it will
	 * be returned.
	 * Otherwise you will get the same object which was sent to this method
	 * 
	 * @param ruleTemplateFromClient - {@link RuleTemplate} - the template to be updated or created
	 * @return {@link RuleTemplate} - contains the RuleTemplate
	 */
	public abstract RuleTemplate parseParameters(RuleTemplate ruleTemplateFromClient);

	/**
	 * Initializes the rule engine, when the local rule object is null
	 */
	public abstract void initRuleEngine();

	/**
	 * Gets the role of the owner of the rule entry.
	 * 
	 * @param ruleEntryId - {@link Integer} - id of the {@link RuleEntry}
	 * @return {@link String} - name of the role to be returned
	 */
	public abstract String getRuleEntryOwner(int ruleEntryId);

	/**
	 * Gets all rule entries assigned to current company.
	 * 
	 * @return {@link List}<{@link RuleEntry}>
	 */
	public abstract List<RuleEntry> getRuleEntries();

	
	/**
	 * Gets all rule entries assigned to current account.
	 * 
	 * @param currentAccountId - {@link long} - id of the account
	 * @return {@link List}<{@link RuleEntry}>
	 */
	public abstract List<RuleEntry> getRuleEntries(long currentAccountId);
	
	/**
	 * Checks the rule entry with the given id is existent
	 * @param ruleEntryId -  {@link int} - The id 
	 * @return {@link RuleEntry} - the RuleEntry or null if not found
	 */
	public abstract RuleEntry getRuleEntryById(int ruleEntryId);

	/**
	 * Gets all rule entries by given rule template id, locale id and current company.
	 * 
	 * @param ruleTplId - {@link int} - id of rule template, for which rule entry should be returned
	 * @param localeId - {@link int} - id of the language, in which rule should be displayed
	 * @return {@link List}<{@link RuleEntry}>
	 */
	public abstract List<RuleEntry> getRuleEntriesByRuleTemplateIdAndLocaleId(int ruleTplId, int localeId);

	/**
	 * Gets the {@link RuleTemplate} of the given ruleEntry
	 * 
	 * @param ruleEntry - {@link RuleEntry} - local reference
	 * @return {@link RuleTemplate}
	 */
	public abstract RuleTemplate getRuleTemplate(RuleEntry ruleEntry);

	/**
	 * Persists the new rule entry or updates the existing one
	 * 
	 * @param ruleEntry - {@link RuleEntry} - local reference
	 * @return {@link RuleEntry}
	 */
	public abstract RuleEntry createRuleEntry(RuleEntry ruleEntry);

	/**
	 * Persists the new rule entry or updates the existing one
	 * 
	 * @param ruleEntry - {@link RuleEntry} - local reference
	 * @return {@link RuleEntry}
	 */
	public abstract RuleEntry updateRuleEntry(RuleEntry ruleEntry);

	/**
	 * Deletes the rule entry, but before it deletes rule.
	 * Before rule is deleted, all emails are deleted as they are related to rule.
	 * 
	 * @param ruleEntry - {@link RuleEntry} - local reference
	 */
	public abstract void deleteRuleEntry(RuleEntry ruleEntry);

	/**
	 * Method deletes {@link RuleTemplate} from Rule Template DAO with given param.
	 * 
	 * @param ruleTemplate - {@link RuleTemplate} - local reference to be deleted
	 */
	public abstract void deleteRuleTemplate(RuleTemplate ruleTemplate);

	/**
	 * Method deletes {@link EmailTemplate} from EMail Template DAO.<br><br>
	 * Before :<br>
	 * Checks that at least one {@link Rule} references the email template. If yes, the email is not
	 * deleted and a logger warning is generated. Otherwise it is deleted.
	 * 
	 * @param emailTemplate - {@link EmailTemplate} - local reference to be deleted
	 */
	public abstract void deleteEmailTemplate(EmailTemplate emailTemplate);

	/**
	 * Method deletes {@link Rule} with given param.
	 * 
	 * @param rule - {@link Rule} - the rule to be deleted
	 */
	public abstract void deleteRule(Rule rule);

	
	/**
	 * Method saves the given {@link EmailTemplate} in the DB.
	 * 
	 * @param emailTemplate - {@link EmailTemplate} - local reference to be saved
	 * @return {@link EmailTemplate} the persisted instance of the template
	 */
	public abstract EmailTemplate createEmailTemplate(EmailTemplate emailTemplate);

	/**
	 * Method updates the given {@link EmailTemplate} in the DB.
	 * 
	 * @param emailTemplate - {@link EmailTemplate} - local reference to be updated
	 * @return {@link EmailTemplate} the updated instance of the template
	 */
	public abstract EmailTemplate updateEmailTemplate(EmailTemplate emailTemplate);

	/**
	 * Method gets all email templates from DB.
	 * @return {@link List<EmailTemplate>} 
	 */
	public abstract List<EmailTemplate> getEmailTemplates();

	/**
	 * Method gets all rules from DB.
	 * 
	 * @return {@link List<Rule>}
	 */
	public abstract List<Rule> getRules();

	/**
	 * Gets the Email template by it's id.
	 * 
	 * @param id - {@link int} - the id of the template
	 * @return {@link EmailTemplate} - null if nothing found
	 */
	public abstract EmailTemplate getEmailTemplateById(int id);
	
	/**
	 * Gets a rule with the specified id.
	 * @param id
	 * @return {@link Rule}
	 */
	public abstract Rule getRuleById(int id);
	
	/**
	 * Gets the rule by its name.
	 * @param ruleName - {@link String} - name of the rule
	 * @return {@link Rule}
	 */
	public abstract Rule getRule(String ruleName);
	
	/**
	 * Gets the rule by id.
	 * @param ruleId - {@link int} - the id of the rule
	 * @return {@link Rule}
	 */
	public abstract Rule getRule(int ruleId);

	/**
	 * Method checks, if a RuleTemplate is referenced by any RuleEntry or Rule
	 * @param template
	 * @return {@link boolean}
	 */
	public abstract boolean isRuleTemplateReferenced(RuleTemplate template);

	/**
	 * Method checks, if a EmailTemplate is used by any Rule
	 *@param template
	 * @return {@link boolean}
	 */
	public abstract boolean isEmailTemplateUsed(EmailTemplate template);

	
	/**
	 * Method gets all email templates from DB that belong to the given rule template.
	 * @param ruleTemplateId
	 * @return {@link List<EmailTemplate>} 
	 */
	public abstract List<EmailTemplate> getEmailTemplatesByRuleTemplateId(int ruleTemplateId);

	/**
	 * Method gets all email templates from DB that belong to the given rule template and locale.
	 * @param ruleTemplateId
	 * @param localeId
	 * @return {@link List<EmailTemplate>}
	 */
	public abstract List<EmailTemplate> getEmailTemplateByRuleTemplateIdAndLocaleId(int ruleTemplateId, int localeId);

	/**
	 * Gets the friendly rule parameter value
	 * 
	 * @param parameterName	{@link String} - the name of the parameter
	 * @param parameterValue {@link String} - the value of the parameter
	 * @return {@link String[]} with the resources figured out
	 */
	public abstract String[] getFriendlyRuleParameterValue(String parameterName, String parameterValue);

	/**
	 * Validates whether the passed Rule Template and its parameters are fine.
	 * 
	 * @param parameters {@link Map<String, Object>} 
	 * @param rule - rule as string
	 * @return - {@link String} - the given rule as output
	 */
	public abstract String validateRuleTemplate(Map<String, Object> parameters, String rule);

	/**
	 * Validates the given rule.
	 * 
	 * @param rule - {@link String} - the rule to be validated
	 * @return {@link String} - "Ok" if valid
	 */
	public abstract String validateRule(String rule);

}
