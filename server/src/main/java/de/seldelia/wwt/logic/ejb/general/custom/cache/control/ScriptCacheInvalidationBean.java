/*
 * Listens on a topic for audit data messages, with a maxSession of 1. It turns each text message
 * into an audit record and, for UnitModel or CustomScript changes, invalidates script lookup
 * entries through the script facade. Unit changes invalidate the unit itself and, for inserts,
 * soft deletes or hierarchy edits, all its descendants recursively. Script changes invalidate
 * entries by script id and may then invalidate every unit linked to the script along with its
 * descendants. If the script can no longer be loaded, the facade's whole-cache invalidation is
 * used instead.
 */
package de.seldelia.wwt.logic.ejb.general.custom.cache.control;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * a message driven bean listening on AuditData changes in UnitModel and CustomScript it is used to reset the cache for script lookup if unit(s)
 * or script(s) change in such way, that the lookup might be affected.
 * 
 */

@MessageDriven(name = "ScriptCacheInvalidation", activationConfig = { @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
		@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='auditdataMessage'"), // filter for auditdata messages
		@ActivationConfigProperty(propertyName = "transactionTimeout", propertyValue = "3600"), @ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1"),})
public class ScriptCacheInvalidationBean implements MessageListener {

    private static final Log log = LogFactory.getLog(ScriptCacheInvalidationBean.class);

    @EJB
    private CustomScriptFacadeLocal scriptFacade;

    @EJB
    protected UnitFacadeLocal unitFacade;

    private MessageConverter messageConverter = MessageUtil.getMessageConverter();

    @Override
    public void onMessage(Message msg) {
	try {
	    // Messages that are not text are ignored. Only JMSException is caught here, so failures
	    // from the converter propagate.
	    if (msg instanceof TextMessage) {
		AuditdataValue auditdata = messageConverter.convertStringToObject(((TextMessage) msg).getText(), AuditdataValue.class);

		handleAuditdata(auditdata);
	    }
	} catch (JMSException ex) {
	    log.error("runs into", ex);
	}
    }

    protected void handleAuditdata(AuditdataValue auditdata) {
	String modifiedEntity = auditdata.getModifiedEntity();
	// Audit records for any other entity leave the cache untouched.
	if ("UnitModel".equals(modifiedEntity)) { // NOI18N
	    handleUnitModelChanges(auditdata);
	} else if ("CustomScript".equals(modifiedEntity)) { // NOI18N
	    handleCustomScriptChanges(auditdata);
	}
    }

    protected void handleUnitModelChanges(AuditdataValue auditdata) {

	boolean invalidateUnit = false;
	boolean invalidateChildren = false;

	// A hard delete invalidates only the unit itself.
	if (ActionType.Delete == ActionType.getEnum(auditdata.getActionType())) {
	    invalidateUnit = true;
	} else if (ActionType.Insert == ActionType.getEnum(auditdata.getActionType())
		|| ActionType.Update == ActionType.getEnum(auditdata.getActionType()) && auditdata.getChanges().contains("${deleted}")) { // NOI18N
	    invalidateUnit = true;
	    invalidateChildren = true;
	}

	// Checked regardless of action type: a child or parent change widens invalidation to the whole
	// subtree.
	if (auditdata.getChanges().contains("${childModel}") || auditdata.getChanges().contains("${parentModel}")) { // NOI18N
	    log.trace("script cache invalidate because of UnitModel child/parent change");
	    invalidateUnit = true;
	    invalidateChildren = true;
	}

	invalidateCacheForUnit(auditdata, invalidateUnit, invalidateChildren);
    }

    protected void invalidateCacheForUnit(AuditdataValue auditdata, boolean invalidateUnit, boolean invalidateChildren) {
	if (invalidateUnit) {
	    // A missing primary key is logged and the message is skipped.
	    Long unitId = auditdata.getAuditPrimaryKey(Long.class);
	    if (unitId == null) {
		if (log.isErrorEnabled()) {
		    log.error("cannot invalidate cache for " + auditdata);
		}
		return;
	    }

	    if (invalidateChildren) {
		invalidateCacheChildsIncluded(unitId);
	    } else {
		scriptFacade.invalidateScriptCache(unitId);
	    }
	}
    }

    // Invalidates the unit before looking it up, so a unit the facade no longer returns still has
    // its own entries removed. The recursion visits each descendant once per path in the child
    // model tree.
    protected void invalidateCacheChildsIncluded(long unitId) {
	scriptFacade.invalidateScriptCache(unitId);
	UnitModel unitModel = unitFacade.getUnitModel(unitId);
	if (unitModel != null) {
	    for (UnitModel child : unitModel.getChildModel()) {
		invalidateCacheChildsIncluded(child.getUnitId());
	    }
	}
    }


    // The unit sweep runs only after the invalidation by script id, and only when both flags are
    // set.
    protected void invalidateCacheForScript(AuditdataValue auditdata, boolean invalidateAllScriptOccurrences, boolean invalidateAllRelatedUnits) {
	if (invalidateAllScriptOccurrences) {
	    Integer scriptId = auditdata.getAuditPrimaryKey(Integer.class);
	    if (scriptId == null) {
		if (log.isErrorEnabled()) {
		    log.error("cannot invalidate cache for " + auditdata);
		}
		return;
	    }

	    scriptFacade.invalidateScriptCacheForScriptId(scriptId);

	    if (invalidateAllRelatedUnits) {
		CustomScript script = scriptFacade.getCustomScript(scriptId);
		if (script == null) {
		    // The script cannot be loaded, so its units are unknown and the facade's no-argument
		    // invalidation is used.
		    scriptFacade.invalidateScriptCache();
		} else {
		    for (UnitModel unit : script.getUnits()) {
			invalidateCacheChildsIncluded(unit.getUnitId());
		    }
		}
	    }
	}
    }

    protected void handleCustomScriptChanges(AuditdataValue auditdata) {
	boolean invalidateAllScriptOccurrences = false;
	boolean invalidateAllRelatedUnits = false;
	// Delete removes entries by script id only. Insert also sweeps related units. An Update does
	// so only when it touches enabled, units or checksum; any other update leaves the cache as is.
	if (ActionType.Delete == ActionType.getEnum(auditdata.getActionType())) {
	    invalidateAllScriptOccurrences = true;
	} else if (ActionType.Insert == ActionType.getEnum(auditdata.getActionType())) {
	    invalidateAllScriptOccurrences = true;
	    invalidateAllRelatedUnits = true;
	} else if (ActionType.Update == ActionType.getEnum(auditdata.getActionType())) {
	    String auditDataChanges = auditdata.getChanges();
	    if (auditDataChanges.contains("${enabled}") || auditDataChanges.contains("${units}") || auditDataChanges.contains("${checksum}")) { // NOI18N
		invalidateAllScriptOccurrences = true;
		invalidateAllRelatedUnits = true;
	    }
	}

	invalidateCacheForScript(auditdata, invalidateAllScriptOccurrences, invalidateAllRelatedUnits);
    }


}
