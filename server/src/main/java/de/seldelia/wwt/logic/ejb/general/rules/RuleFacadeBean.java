/*
 * Stateless EJB that serves create, read, update and delete calls for rule templates, rules, rule
 * entries and email templates through four DAOs. All four DAOs are built in initialize() from the
 * one injected entity manager, so no DAO call works before that hook has run. It also keeps
 * localized resource strings for rule templates through the resource facade, keyed by a fixed
 * prefix plus template name plus suffix. The delete methods first reload the entity by id, then
 * handle dependents by hand: deleting a rule template or email template deactivates the matching
 * rule entries instead of removing them. parseParameters builds a comma list of parameter keys
 * from a template's text, and getFriendlyRuleParameterValue turns a key/value pair into a resource
 * id and display text by asking other facades.
 */
package de.seldelia.wwt.logic.ejb.general.rules;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;
import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.rules.RuleType;
import de.seldelia.wwt.logic.app.resource.ResourceFacadeLocal;
import de.seldelia.wwt.logic.app.rules.KnowledgeRepository;
import de.seldelia.wwt.logic.app.rules.RuleService;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationAdministrationFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Implementation for the rule JNDI facade
 */
@Stateless(name = "RuleFacade")
@Remote(RuleFacadeRemote.class)
@Local(RuleFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/RuleFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/RuleFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class RuleFacadeBean implements RuleFacadeLocal, RuleFacadeRemote {
    /**
     * Every rule template resource key is this prefix followed by the template name and the
     * suffix; create, update and remove all build the key the same way, so they address the same
     * strings.
     */
    private static final String RULES_TEMPLATE_PREFIX = "de.seldelia.rules.template.";
    private static final Log log = LogFactory.getLog(RuleFacadeBean.class);

    /**
     * The single persistence context that all four DAOs share; the DAOs are only usable after
     * initialize() has handed it to them.
     */
    @PersistenceContext(unitName = "rts")
    private EntityManager entityManager = null;

    /**
     * Injected unit facade
     */
    @EJB
    private UnitFacadeLocal unitFacade;

    @EJB
    private NotificationAdministrationFacadeLocal notificationFacade;

    @EJB
    private StateModelFacadeLocal stateModelFacade;

    @EJB
    private AreaInFacadeLocal areaFacade;

    /**
     * The injected ResourceFacade
     */
    @EJB
    private ResourceFacadeLocal resourceFacade;
    /**
     * The DAO
     */
    private RuleTemplateDAO ruleTemplateDAO;
    private RuleEntryDAO ruleEntryDAO;
    private RuleDAO ruleDAO;
    private EmailTemplateDAO emailTemplateDAO;

    @PostConstruct
    public void initialize() {
        // Runs as a PostConstruct hook because the entity manager is injected after construction;
        // a constructor would see it still null.
        ruleTemplateDAO = RuleTemplateDAO.newInstance(entityManager);
        ruleEntryDAO = RuleEntryDAO.newInstance(entityManager);
        ruleDAO = RuleDAO.newInstance(entityManager);
        emailTemplateDAO = EmailTemplateDAO.newInstance(entityManager);
    }

    @Override
    @Business(viewType = "both")
    public RuleTemplate createRuleTemplate(RuleTemplate ruleTemplate) {
        // Returns the caller's own instance, not a value from the DAO, so the caller keeps the
        // object it passed in.
        ruleTemplateDAO.createEntity(ruleTemplate);
        return ruleTemplate;
    }

    @Override
    @Business(viewType = "both")
    public RuleTemplate updateRuleTemplate(RuleTemplate ruleTemplate) {
        ruleTemplateDAO.updateEntity(ruleTemplate);
        return ruleTemplate;
    }

    @Override
    @Business(viewType = "both")
    public Rule createRule(Rule rule) {
        ruleDAO.createEntity(rule);
        return rule;
    }

    @Override
    @Business(viewType = "both")
    public Rule updateRule(Rule rule) {
        ruleDAO.updateEntity(rule);
        return rule;
    }

    @Override
    @Business(viewType = "both")
    public void updateRuleTemplateResources(String newRuleTemplateName, String oldRuleTemplateName, HashMap<Integer, String> resourceMap, String suffix) {
        // When the name is unchanged, resources are reconciled locale by locale. On a rename,
        // everything under the old key is removed and the map is written fresh under the new key,
        // so the translations move with the name.
        if (oldRuleTemplateName.equals(newRuleTemplateName)) {
            HashMap<Integer, ResourceString> existingResources = new HashMap<Integer, ResourceString>();
            // Resource key is prefix + name + suffix, e.g. name "a", suffix ".b" gives
            // "de.seldelia.rules.template.a.b". Each locale id holds one entry; a later duplicate
            // overwrites an earlier one.
            List<ResourceString> resourceStrings = resourceFacade.getResourceStrings(ModuleType.WEB.getValue(), RULES_TEMPLATE_PREFIX + newRuleTemplateName + suffix);
            for (ResourceString res : resourceStrings) {
                existingResources.put(res.getLocaleId(), res);
            }
            // update or create the new ones
            for (Integer localeId : resourceMap.keySet()) {
                // if there is an existing resource
                if (existingResources.get(localeId) != null) {
                    ResourceString res = existingResources.get(localeId);
                    String resourceValue = resourceMap.get(localeId);
                    // An existing string is updated even when the new value is null or empty. The
                    // removal loop below then deletes it, so an empty map entry ends up removing
                    // that locale's string.
                    res.setResourceValue(resourceValue);
                    resourceFacade.updateResourceString(res);
                } else {
                    // if empty no need to create a resource string
                    createRuleTemplateResource(resourceMap.get(localeId), newRuleTemplateName, suffix, localeId);
                }
            }
            // remove the existing resources that have no value in the resource map
            for (Integer localeId : existingResources.keySet()) {
                // Example: existing locales {1, 2} with map {1:"x"} removes locale 2, and map
                // {1:"", 2:"y"} removes locale 1 after updating it. Locales present only in the
                // map were already created above.
                if (!resourceMap.containsKey(localeId) || resourceMap.get(localeId) == null || resourceMap.get(localeId).length() == 0) {
                    resourceFacade.removeResourceString(existingResources.get(localeId));
                }
            }
        } else {
            // Removal comes before creation. When the old and new keys differ, the strings just
            // created are never touched by the removal.
            removeRuleTemplateResources(oldRuleTemplateName, suffix);
            createRuleTemplateResources(newRuleTemplateName, resourceMap, suffix);
        }
    }

    @Override
    @Business(viewType = "both")
    public void createRuleTemplateResources(String ruleTemplateName, HashMap<Integer, String> resourceMap, String suffix) {
        for (Integer localeId : resourceMap.keySet()) {
            // Null locale ids and null values are skipped here. Empty strings are filtered out
            // later in createRuleTemplateResource.
            if (localeId != null && resourceMap.get(localeId) != null) {
                createRuleTemplateResource(resourceMap.get(localeId), ruleTemplateName, suffix, localeId);
            }
        }
    }

    /**
     * This method saves the given resource value in the database as a resource string
     *
     * @param resourceValue    the value to save
     * @param ruleTemplateName the name of the rule template
     * @param suffix           the suffix of the resource string
     * @param localeId         the localeId the resourcestring must have
     */
    private void createRuleTemplateResource(String resourceValue, String ruleTemplateName, String suffix, Integer localeId) {
        // Null or empty values produce no resource string at all, so a locale without text has no
        // row.
        if (resourceValue != null && resourceValue.length() > 0) {
            ResourceString sectionResString = new ResourceString(RULES_TEMPLATE_PREFIX + ruleTemplateName + suffix, localeId,
                    ModuleType.WEB.getValue(), resourceValue);
            // Each string created here is flagged as customized.
            sectionResString.setCustomized(true);
            resourceFacade.createResourceString(sectionResString);
        }
    }

    @Override
    @Business(viewType = "both")
    public void removeRuleTemplateResources(String ruleTemplateName, String suffix) {
        // Removes every resource string stored under the key, whatever its locale.
        List<ResourceString> resourceStrings = resourceFacade.getResourceStrings(ModuleType.WEB.getValue(), RULES_TEMPLATE_PREFIX + ruleTemplateName + suffix);

        for (ResourceString res : resourceStrings) {
            resourceFacade.removeResourceString(res);
        }
    }

    @Override
    @Business(viewType = "both")
    public List<RuleTemplate> getRuleTemplates() {
        return ruleTemplateDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public RuleTemplate getRuleTemplate(String name) {
        List<RuleTemplate> templates = ruleTemplateDAO.findByName(name);
        // With one match it is returned. With several, the first in finder order is returned and a
        // warning is logged. With none, the result is null.
        if (templates.size() == 1) {
            return templates.get(0);
        } else if (templates.size() > 1) {
            log.warn("more than 1 template found with name " + name);
            return templates.get(0);
        } else {
            return null;
        }
    }

    @Override
    @Business(viewType = "both")
    public RuleTemplate getRuleTemplate(int id) {
        return ruleTemplateDAO.findByPrimaryKey(id);
    }

    @Override
    @Business(viewType = "both")
    public List<Rule> getActiveRulesByRuleType(RuleType ruleType) {
        return ruleDAO.findActiveRuleByRuleType(ruleType);
    }

    @Override
    @Business(viewType = "both")
    public List<RuleTemplate> getRuleTemplatesWithRuleEntries() {
        // Touching each template's entry collection loads it while the persistence context is
        // still open, so callers can read the entries afterwards.
        List<RuleTemplate> ruleTemplates = getRuleTemplates();
        Iterator<RuleTemplate> iterator = ruleTemplates.iterator();

        RuleTemplate ruleTemplate;

        while (iterator.hasNext()) {
            ruleTemplate = iterator.next();
            // initialize the entries list now, otherwise it will not be initialized in the view
            ruleTemplate.getRuleEntries().size();
        }
        return ruleTemplates;
    }

    @Override
    @Business(viewType = "both")
    public RuleTemplate parseParameters(RuleTemplate ruleTemplate) {
        // reload to reset the text
        ruleTemplate = getRuleTemplate(ruleTemplate.getId());

        List<String> parameterKeyList = new ArrayList<String>();

        // Splits on LF or CRLF, so templates stored with either line ending parse the same way.
        String[] lines = ruleTemplate.getText().split("\r?\n");
        boolean isInHeader = false;
        // Example: lines "template header", "a", "_x", "", "b", "package p", "c" yield keys [a,
        // b]. Lines before the header, the header line itself, blank lines and lines starting with
        // "_" are skipped, and scanning stops at the first package or import line. With neither,
        // it runs to the end.
        for (String line : lines) {
            if (line.contains("template header")) {
                isInHeader = true;
            } else {
                if (line.startsWith("package") || line.startsWith("import")) {
                    // header is over
                    isInHeader = false;
                    break;
                } else if (isInHeader && line.length() > 0 && line.startsWith("_") == false) {
                    parameterKeyList.add(line);
                }
            }
        }

        // Joins the keys with commas and no trailing separator; [a, b] gives "a,b", and an empty
        // list leaves "".
        String parameterKeys = "";
        if (parameterKeyList.size() > 0) {
            for (int i = 0; i < parameterKeyList.size() - 1; i++) {
                parameterKeys += parameterKeyList.get(i) + ",";
            }
            parameterKeys += parameterKeyList.get(parameterKeyList.size() - 1);
        }
        ruleTemplate.setParameterKeys(parameterKeys);

        // Persists the recomputed parameterKeys on the reloaded template, which is also the
        // instance returned.
        updateRuleTemplate(ruleTemplate);

        return ruleTemplate;
    }

    @Override
    @Business(viewType = "both")
    public void initRuleEngine() {
        // Delegates to the RuleService singleton; this bean keeps no engine state itself.
        RuleService.getInstance().initStatefulRuleEngine();
    }

    @Override
    @Business(viewType = "both")
    public String getRuleEntryOwner(int ruleEntryId) {
        RuleEntry ruleEntry = getRuleEntryById(ruleEntryId);
        // Null means either the entry was not found or it has no account.
        if (ruleEntry != null && ruleEntry.getAccount() != null) {
            return ruleEntry.getAccount().getUsername();
        } else {
            // return null to indicate that either the rule entry or the owner is missing
            return null;
        }
    }

    @Override
    @Business(viewType = "both")
    public List<RuleEntry> getRuleEntries() {
        return ruleEntryDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public List<RuleEntry> getRuleEntries(long accountId) {
        return ruleEntryDAO.findRuleEntryByAccountId(accountId);
    }

    @Override
    @Business(viewType = "both")
    public RuleEntry getRuleEntryById(int id) {
        return ruleEntryDAO.findByPrimaryKey(id);
    }

    @Override
    @Business(viewType = "both")
    public List<RuleEntry> getRuleEntriesByRuleTemplateIdAndLocaleId(int ruleEntryId, int localeId) {
        // The first argument is passed to the finder as the rule template id.
        return ruleEntryDAO.findRuleEntriesByRuleTemplateAndLocale(ruleEntryId, localeId);
    }

    @Override
    @Business(viewType = "both")
    public RuleTemplate getRuleTemplate(RuleEntry ruleEntry) {
        return ruleTemplateDAO.findByPrimaryKey(ruleEntry.getRuleTemplateId());
    }

    @Override
    @Business(viewType = "both")
    public RuleEntry createRuleEntry(RuleEntry ruleEntry) {
        ruleEntryDAO.createEntity(ruleEntry);
        return ruleEntry;
    }

    @Override
    @Business(viewType = "both")
    public RuleEntry updateRuleEntry(RuleEntry ruleEntry) {
        // Returns the instance handed back by the DAO, unlike createRuleEntry, which returns its
        // argument.
        ruleEntry = ruleEntryDAO.updateEntity(ruleEntry);
        return ruleEntry;
    }

    @Override
    @Business(viewType = "both")
    public void deleteRuleEntry(RuleEntry ruleEntry) {
        // Only the argument's id is used; the entry is looked up again before removal.
        ruleEntry = getRuleEntryById(ruleEntry.getId());
        ruleEntryDAO.removeEntity(ruleEntry);
    }

    @Override
    @Business(viewType = "both")
    public void deleteRuleTemplate(RuleTemplate ruleTemplate) {

        // Reloads by id, then deactivates every rule entry of the template, removes each of its
        // email templates, and only then removes the template. Each deleteEmailTemplate call also
        // deactivates the entries for its template and locale.
        ruleTemplate = getRuleTemplate(ruleTemplate.getId());
        for (RuleEntry ruleEntry : ruleTemplate.getRuleEntries()) {
            ruleEntry.setActive(false);
            updateRuleEntry(ruleEntry);
        }

        for (EmailTemplate emailTemplate : getEmailTemplatesByRuleTemplateId(ruleTemplate.getId())) {
            deleteEmailTemplate(emailTemplate);
        }
        ruleTemplateDAO.removeEntity(ruleTemplate);
    }

    @Override
    @Business(viewType = "both")
    public void deleteEmailTemplate(EmailTemplate emailTemplate) {
        emailTemplate = getEmailTemplateById(emailTemplate.getId());
        // Rule entries are found through the email template's rule template id and locale id, so
        // every entry with that pair is deactivated before the template is removed.
        List<RuleEntry> ruleEntries = getRuleEntriesByRuleTemplateIdAndLocaleId(emailTemplate.getRuleTemplate().getId(), emailTemplate.getLocale().getId());

        for (RuleEntry ruleEntry : ruleEntries) {
            ruleEntry.setActive(false);
            updateRuleEntry(ruleEntry);
        }

        emailTemplateDAO.removeEntity(emailTemplate);
    }

    @Override
    @Business(viewType = "both")
    public void deleteRule(Rule rule) {
        // Only the argument's id is used; the rule is reloaded before removal.
        rule = getRuleById(rule.getId());
        ruleDAO.removeEntity(rule);
    }

    @Override
    @Business(viewType = "both")
    public EmailTemplate createEmailTemplate(EmailTemplate emailTemplate) {
        emailTemplateDAO.createEntity(emailTemplate);
        return emailTemplate;
    }

    @Override
    @Business(viewType = "both")
    public EmailTemplate updateEmailTemplate(EmailTemplate emailTemplate) {
        // Returns the DAO's result rather than the argument.
        return emailTemplateDAO.updateEntity(emailTemplate);
    }

    @Override
    @Business(viewType = "both")
    public List<EmailTemplate> getEmailTemplates() {
        return emailTemplateDAO.findAll();
    }

    @Override
    @Business(viewType = "both")
    public List<Rule> getRules() {
        return ruleDAO.findAll();
    }

    /**
     * Returns an email template by id
     *
     * @param emailTemplateId the id
     * @return the EmailTemplate
     */
    @Override
    @Business(viewType = "both")
    public EmailTemplate getEmailTemplateById(int emailTemplateId) {
        return emailTemplateDAO.findByPrimaryKey(emailTemplateId);
    }

    @Override
    @Business(viewType = "both")
    public Rule getRuleById(int ruleId) {
        return ruleDAO.findByPrimaryKey(ruleId);
    }

    @Override
    @Business(viewType = "both")
    public Rule getRule(String name) {
        List<Rule> rule = ruleDAO.findByName(name);
        // Same first-match policy as getRuleTemplate(String): one match is returned, several
        // return the first with a warning, none returns null.
        if (rule.size() == 1) {
            return rule.get(0);
        } else if (rule.size() > 1) {
            log.warn("more than 1 template found with name " + name);
            return rule.get(0);
        } else {
            return null;
        }
    }

    @Override
    @Business(viewType = "both")
    public Rule getRule(int id) {
        return ruleDAO.findByPrimaryKey(id);
    }

    @Override
    @Business(viewType = "both")
    public boolean isRuleTemplateReferenced(RuleTemplate ruleTemplate) {

        ruleTemplate = getRuleTemplate(ruleTemplate.getId());
        // False only when the template has neither email templates nor rule entries; any one of
        // either makes it referenced.
        if (getEmailTemplatesByRuleTemplateId(ruleTemplate.getId()).size() <= 0 && ruleTemplate.getRuleEntries().size() <= 0) {
            return false;
        }
        // this template is used or referenced by MailTemplates or RuleEntries
        return true;
    }

    @Override
    @Business(viewType = "both")
    public boolean isEmailTemplateUsed(EmailTemplate emailTemplate) {
        // Uses the same template-id-plus-locale-id match that deleteEmailTemplate uses to find the
        // entries it deactivates.
        if (getRuleEntriesByRuleTemplateIdAndLocaleId(emailTemplate.getRuleTemplate().getId(), emailTemplate.getLocale().getId()).size() > 0) {
            // this email template is used by rule entries
            return true;
        }
        return false;
    }

    @Override
    @Business(viewType = "both")
    public List<EmailTemplate> getEmailTemplatesByRuleTemplateId(int ruleTemplateId) {
        return emailTemplateDAO.findByRuleTemplateId(ruleTemplateId);
    }

    @Override
    @Business(viewType = "both")
    public List<EmailTemplate> getEmailTemplateByRuleTemplateIdAndLocaleId(int ruleTemplateId, int localeId) {
        return emailTemplateDAO.findByRuleTemplateIdAndLocaleID(ruleTemplateId, localeId);
    }

    @Override
    @Business(viewType = "both")
    public String[] getFriendlyRuleParameterValue(String key, String parameter) {
        // Result is {stringId, value}. stringId stays null unless a branch sets it, and value
        // defaults to "unknown".
        String stringId = null;
        String value = "unknown";
        if ("notificationId".equals(key)) {
            Notification notificationValue = null;
            try {
                // A non-numeric parameter is only logged at debug level and falls through to the
                // fallback. Example: key "notificationId", parameter "abc" gives
                // {"notification.abc", "notificationId.abc"}.
                int intParam = Integer.parseInt(parameter);
                notificationValue = notificationFacade.getNotificationById(intParam);
            } catch (NumberFormatException e) {
                log.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
            }
            if (notificationValue != null) {
                value = notificationValue.getDefaultName();
            } else {
                value = key + "." + parameter;
            }
            stringId = "notification." + parameter;
        } else if ("unitId".equals(key)) {
            try {
                // A null parameter leaves {null, "unknown"}. "-1" sets the stringId and still
                // looks up unit -1, keeping "unknown" if no unit is found. "x7" gives {null,
                // "unitId.x7"}.
                if (parameter != null) {
                    if (parameter.equals("-1")) {
                        stringId = "dataSelection.noUnitSelected";
                    }
                    int unitId = Integer.parseInt(parameter);
                    UnitDTO unitDTO = unitFacade.getUnitDTO(unitId);
                    if (unitDTO != null) {
                        value = unitDTO.getUnitName();
                    }
                }
            } catch (NumberFormatException e) {
                log.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
                value = key + "." + parameter;
            }
        } else if ("stateModelId".equals(key)) {
            // The state model and state keys set only the stringId; value stays "unknown".
            stringId = "stateModel." + parameter;
        } else if ("stateId".equals(key)) {
            stringId = "state." + parameter;
        } else if ("areaId".equals(key)) {
            Area area = null;
            try {
                // Integer.parseInt throws NumberFormatException for null as well, so a null
                // parameter gives value "areaId.null".
                area = areaFacade.getAreaValue(Integer.parseInt(parameter));
            } catch (NumberFormatException e) {
                log.debug("Integer.parseInt(parameter) runs into" + e.getMessage());
            }
            if (area != null) {
                value = area.getArea();
            } else {
                value = key + "." + parameter;
            }
        } else if ("email".equals(key)) {
            // The parameter is shown unchanged and no stringId is set.
            value = parameter;
        } else {
            log.warn("unknown key: '" + key + "'");
            // Any other key is logged as a warning and shown as key.parameter, with a null
            // stringId.
            value = key + "." + parameter;
        }
        return new String[]{stringId, value};
    }

    @Override
    @Business(viewType = "both")
    public String validateRuleTemplate(Map<String, Object> paramMap, String ruleTemplate) {
        // A fresh KnowledgeRepository is built for each call, so nothing from validation is kept
        // in this pooled bean.
        return new KnowledgeRepository().validateRuleTemplate(paramMap, ruleTemplate);
    }

    @Override
    @Business(viewType = "both")
    public String validateRule(String rule) {
        return new KnowledgeRepository().validateRule(rule);
    }
}
