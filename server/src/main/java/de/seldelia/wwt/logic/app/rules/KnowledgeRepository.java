/*
 * Builds Drools rule sessions and checks rule text, using rule templates and rules loaded through
 * the rule facade, and keeps an in-memory map of units and unit groups.
 * getStatefulKnowledgeSession expands each rule template with the parameters of its active entries
 * into DRL and adds the active monitoring rules. It then returns a session over a knowledge base
 * built fresh on each call. The two validate methods run the same compile steps on a single input
 * and return error text instead of a session. loadUnits rebuilds the unit map from the unit tree,
 * linking each basic unit to its groups and loading its current states, and getUnits returns that
 * map.
 */
package de.seldelia.wwt.logic.app.rules;

import de.seldelia.rules.domain.Status;
import de.seldelia.rules.domain.Unit;
import de.seldelia.wwt.datamodel.rules.Rule;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleParameter;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.datamodel.rules.RuleType;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitNodeType;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.io.ResourceFactory;
import org.drools.runtime.StatefulKnowledgeSession;
import org.drools.template.ObjectDataCompiler;

public class KnowledgeRepository {


    private static final Log log = LogFactory.getLog(KnowledgeRepository.class);

    /**
     * Keyed by unit id and holding both groups and basic units; null until loadUnits has run.
     */
    private HashMap<Long, Unit> units = null;


    public KnowledgeRepository() {
        super();
        log.debug("KnowledgeRepository created");
    }

    /**
     * Builds a stateful knowledge session from the active rule entries of all rule templates
     * and from the active monitoring rules.
     *
     * @return the new stateful knowledge session
     */
    public StatefulKnowledgeSession getStatefulKnowledgeSession() {
        // A new builder per call, so a bad template or rule only affects the session being built
        // now.
        KnowledgeBuilder kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();
        ObjectDataCompiler converter = new ObjectDataCompiler();
        /* load rule template facade bean */
        RuleFacadeLocal ruleFacade = (RuleFacadeLocal) getEJB("rts/RuleFacade/local");
        List<RuleTemplate> ruleTemplates = ruleFacade.getRuleTemplatesWithRuleEntries();
        log.debug("ruleTemplates: " + ruleTemplates.size());
        Iterator<RuleTemplate> it1 = ruleTemplates.iterator();
        while (it1.hasNext()) {
            RuleTemplate ruleTemplate = it1.next();
            log.debug("ruleTemplate: " + ruleTemplate);

            // One map per active entry of this template; together these maps are the rows the
            // template is expanded with.
            Collection<Map<String, Object>> paramMaps = new ArrayList<Map<String, Object>>();
            List<RuleEntry> ruleEntries = ruleTemplate.getRuleEntries();
            log.debug("  ruleEntries: " + ruleEntries);
            log.debug("  ruleEntries: " + ruleEntries.size());
            Iterator<RuleEntry> it2 = ruleEntries.iterator();
            while (it2.hasNext()) {
                RuleEntry ruleEntry = it2.next();
                // Inactive entries are skipped, so a template without active entries adds no DRL.
                if (ruleEntry.isActive()) {
                    List<RuleParameter> ruleParams = ruleEntry.getRuleParameters();
                    log.debug("    ruleParams: " + ruleParams);
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    paramMaps.add(paramMap);
                    Iterator<RuleParameter> iterator3 = ruleParams.iterator();
                    while (iterator3.hasNext()) {
                        RuleParameter ruleParameter = iterator3.next();
                        paramMap.put(ruleParameter.getKey(), ruleParameter.getValue());
                    }
                    // Put after the parameters, so it replaces any parameter with the key
                    // _RULE_ENTRY_ID and makes each row's entry id available to the template.
                    paramMap.put("_RULE_ENTRY_ID", ruleEntry.getId());
                }
            }
            String text = ruleTemplate.getText();
            log.debug("paramMaps: " + paramMaps.size());
            if (paramMaps.size() > 0) {

                // Both text.getBytes here and drl.getBytes below use the platform default charset.
                InputStream is = new ByteArrayInputStream(text.getBytes());
                String drl = null;
                try {
                    // Compiles the template once over all rows; for example, two active entries
                    // give two maps and one DRL text holding the template expanded for each of
                    // them.
                    drl = converter.compile(paramMaps, is);
                    log.debug("***************************************************************");
                    log.debug("drl:\n" + drl);
                    log.debug("***************************************************************");

                    log.debug("kbuilder.add");

                    kbuilder.add(ResourceFactory.newByteArrayResource(drl.getBytes()), ResourceType.DRL);

                } catch (Exception e) {
                    log.error("runs into", e);

                    // drl is null only when compile failed, in which case nothing was added for
                    // this template and there is nothing to undo.
                    if (drl != null) {
                        log.debug("kbuilder.undo()");
                        kbuilder.undo();
                    }
                }
            }
            // Checked after every template; undo takes back the last add so the remaining
            // templates still reach the knowledge base.
            if (kbuilder.hasErrors()) {
                log.error(kbuilder.getErrors().toString());
                log.debug("kbuilder.undo()");
                kbuilder.undo();
            }
        }
        log.debug("Notification rules added");

        // Monitoring rules are stored as complete DRL and added without template expansion; each
        // one is checked and undone the same way.
        List<Rule> rules = ruleFacade.getActiveRulesByRuleType(RuleType.MONITORING);

        log.debug("got " + rules.size() + " monitoring rules!");

        Iterator<Rule> iterator = rules.iterator();
        while (iterator.hasNext()) {
            Rule rule = iterator.next();
            log.debug("add rule " + rule.getName());
            try {
                kbuilder.add(ResourceFactory.newByteArrayResource(rule.getText().getBytes()), ResourceType.DRL);
            } catch (Exception e) {
                log.error("runs into", e);
                log.debug("kbuilder.undo();");
                kbuilder.undo();
            }

            if (kbuilder.hasErrors()) {
                log.error(kbuilder.getErrors().toString());
                log.debug("kbuilder.undo();");
                kbuilder.undo();
            }
        }
        // Built from the packages left after the undos, so a session is returned even if some or
        // all templates and rules failed.
        KnowledgeBase kbase = KnowledgeBaseFactory.newKnowledgeBase();

        kbase.addKnowledgePackages(kbuilder.getKnowledgePackages());

        return kbase.newStatefulKnowledgeSession();

    }


    /**
     * Validates a rule template by applying the given context parameters to the given rule template
     * and building the knowledge base with the returned drl.
     *
     * @param paramMap     the params
     * @param ruleTemplate the ruleTemplate
     * @return null if valid, the error text otherwise
     */
    public String validateRuleTemplate(Map<String, Object> paramMap, String ruleTemplate) {
        // Wraps paramMap as the single row. Builder errors, when present, replace the text of any
        // exception, and null means both compile and build succeeded.
        log.debug("validateRuleTemplate()");

        String errorText = null;

        KnowledgeBuilder kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();
        ObjectDataCompiler converter = new ObjectDataCompiler();

        InputStream is = new ByteArrayInputStream(ruleTemplate.getBytes());

        List<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
        params.add(paramMap);
        try {
            String drl = converter.compile(params, is);
            kbuilder.add(ResourceFactory.newByteArrayResource(drl.getBytes()), ResourceType.DRL);
        } catch (Exception e) {
            // fall through
            log.debug(e);
            errorText = e.toString();
        }
        if (kbuilder.hasErrors()) {
            errorText = kbuilder.getErrors().toString();
        }

        log.debug("errorText: " + errorText);

        return errorText;
    }

    /**
     * Validates a rule by building the knowledge base with the given drl.
     *
     * @param rule the rule
     * @return null if valid, the error text otherwise
     */
    public String validateRule(String rule) {
        // Runs the same check as validateRuleTemplate without the template step: the text is added
        // directly as DRL.
        log.debug("validateRule()");

        String errorText = null;

        KnowledgeBuilder kbuilder = KnowledgeBuilderFactory.newKnowledgeBuilder();

        try {
            kbuilder.add(ResourceFactory.newByteArrayResource(rule.getBytes()), ResourceType.DRL);
        } catch (Exception e) {
            // fall through
            log.debug(e);
            errorText = e.toString();
        }
        if (kbuilder.hasErrors()) {
            errorText = kbuilder.getErrors().toString();
        }

        log.debug("errorText: " + errorText);

        return errorText;
    }


    /**
     * Returns the field without taking the lock that loadUnits holds; it is null before the first
     * load.
     */
    public HashMap<Long, Unit> getUnits() {
        return units;
    }


    /**
     * Example: group A with unit subnodes 7 and 8, and group B with subnode 7, give groups A and B
     * and units 7 and 8 created once each, with unit 7 having both A and B as parents. Basic nodes
     * met on their own are created only if they are not already in the map, so the order of nodes
     * does not produce duplicate units.
     */
    public void loadUnits() {
        log.debug("loadUnits()");
        synchronized (this) {
            long startTime = System.currentTimeMillis();

            /* load unitTreeFacade bean */
            UnitTreeFacadeLocal unitTreeFacade = (UnitTreeFacadeLocal) getEJB("rts/UnitTreeFacade/local");

            /* the single root node containing also the group nodes */
            UnitTreeNode unitTreeDTO = unitTreeFacade.getTreeViewData(false, false, true);
            // Each call starts from an empty map, which is assigned to the field before it is
            // filled.
            units = new HashMap<Long, Unit>();
            if (unitTreeDTO != null) {
                List<UnitTreeNode> allUnits = unitTreeDTO.getAllNodes(false);
                int unitCount = allUnits.size();
                if (allUnits != null) {
                    for (int i = 0; i < unitCount; i++) {
                        UnitTreeNode unitTreeNode = allUnits.get(i);
                        long unitId = unitTreeNode.getData().getUnitId();
                        // Non-basic nodes are groups: each becomes a Unit with basic false and no
                        // loaded states, and only subnodes of type Unit are linked below it.
                        if (!unitTreeNode.isBasic()) {
                            Unit unitGroup = new Unit();
                            unitGroup.setUnitId(unitId);
                            unitGroup.setName(unitTreeNode.getData().getUnitName());
                            unitGroup.setBasic(false);
                            units.put(unitGroup.getUnitId(), unitGroup);
                            List<UnitTreeNode> subnodes = unitTreeNode.getSubnodes(UnitNodeType.Unit);
                            /* Iterate over all children */
                            for (UnitTreeNode subnode : subnodes) {
                                long childUnitId = subnode.getData().getUnitId();
                                Unit unit = units.get(childUnitId);
                                if (unit == null) {
                                    unit = new Unit();
                                    unit.setUnitId(childUnitId);
                                    unit.setName(subnode.getData().getUnitName());
                                    unit.setBasic(true);
                                    loadStatus(unit);
                                    units.put(childUnitId, unit);
                                }
                                // A unit under several groups collects one parent entry per group.
                                unit.getParents().add(unitGroup);
                            }
                        } else {
                            Unit unit = units.get(unitId);
                            if (unit == null) {
                                unit = new Unit();
                                unit.setUnitId(unitId);
                                unit.setName(unitTreeNode.getData().getUnitName());
                                unit.setBasic(true);
                                loadStatus(unit);
                                units.put(unitId, unit);
                            }
                        }
                    }
                }
            }
            long duration = System.currentTimeMillis() - startTime;
            log.debug("units: " + units.size());
            log.debug("loadUnits finished after " + duration + " ms");
        }
    }

    /* whether the current states of a unit are loaded when the unit is created */
    private boolean loadStatus = true;


    /**
     * With loadStatus true, asks the current-state facade for the unit's state caches; it is
     * called only for newly created basic units.
     */
    private void loadStatus(Unit unit) {
        if (loadStatus) {
            CurrentStateFacadeLocal stateFacadeLocal;
            stateFacadeLocal = (CurrentStateFacadeLocal) getEJB("rts/CurrentStateFacade/local");
            List<StateCache> states = stateFacadeLocal.findByUnitId(unit.getUnitId());
            Iterator<StateCache> iterator = states.iterator();
            while (iterator.hasNext()) {
                StateCache stateCache = iterator.next();
                Status status = copyFromStateCache(stateCache);
                // States are keyed by state model id, so a later cache with the same model id
                // replaces an earlier one.
                unit.setCurrentStatus(status.getStateModelId(), status);
            }
        }
    }

    /**
     * Copies the persisted state cache field by field into the rules domain Status.
     */
    private Status copyFromStateCache(StateCache stateCache) {

        Status status = new Status();

        status.setUnitId(stateCache.getUnitId());
        status.setAreaId(stateCache.getAreaId());
        status.setAreaTrusted(stateCache.getAreaTrusted());
        status.setBeginTime(stateCache.getBeginTime());
        status.setBeginReceiveTime(stateCache.getBeginReceiveTime());
        status.setStateId(stateCache.getStateId());
        status.setStateModelId(stateCache.getStateModelId());
        status.setUseUserId(stateCache.getUseUserId());
        status.setRemark(stateCache.getRemark());
        return status;
    }


    /**
     * Returns null after logging when the lookup fails; the callers use the result directly, so a
     * failed lookup ends in a NullPointerException at its first use.
     */
    private static Object getEJB(String jndiName) {
        Object object = null;

        try {
            InitialContext ctx = new InitialContext();
            /* Load Entity facade service */
            object = ctx.lookup(jndiName);
        } catch (Exception e) {
            log.error("getEJB runs into ", e);
        }

        return object;
    }

}
