/*
 * Listens on a JMS topic for audit messages and converts each text message to an AuditdataValue.
 * For changes to unit models or unit configuration parameters, it drops the affected unit and,
 * recursively, all its descendants from the configuration cache through
 * UnitConfigurationLocal.invalidateUnit. The unit hierarchy for that walk is read through
 * UnitFacadeLocal.
 */
package de.seldelia.wwt.logic.ejb.general.config.unit.cache;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditUtil;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigurationLocal;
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
 * Invalidates the unit configuration cache for a unit and all its children when
 * audit data reports changes of unit models or unit configuration parameters.
 */
@MessageDriven(name = "UnitConfigurationCacheInvalidation", activationConfig = {
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
		@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='auditdataMessage'"),
		@ActivationConfigProperty(propertyName = "transactionTimeout", propertyValue = "3600"),
		@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1") })
public class UnitConfigurationCacheInvalidationBean implements MessageListener {

	private static final Log log = LogFactory
			.getLog(UnitConfigurationCacheInvalidationBean.class);
	@EJB
	private UnitConfigurationLocal unitConfiguration;
	@EJB
	protected UnitFacadeLocal unitFacade;

	private MessageConverter messageConverter = MessageUtil
			.getMessageConverter();

	/**
	 * Receives audit messages and invalidates cache entries for changed unit
	 * models and unit configuration parameters.
	 *
	 * @param msg
	 *            message expected to contain the converted auditdata object
	 */
	@Override
	public void onMessage(final Message msg) {
		try {
			// Non-text messages are ignored; a JMSException from getText is only logged, not
			// rethrown.
			if (msg instanceof TextMessage) {
				AuditdataValue auditdata = messageConverter.convertStringToObject(
						((TextMessage) msg).getText(), AuditdataValue.class);
				handleAuditdata(auditdata);
			}

		} catch (JMSException ex) {
			log.error("runs into", ex);
		}
	}

	// Audit data for any other entity is ignored.
	protected void handleAuditdata(AuditdataValue auditdata) {
		String modifiedEntity = auditdata.getModifiedEntity();
		if ("UnitModel".equals(modifiedEntity)) {
			handleUnitModelChanges(auditdata);
		} else if ("UnitConfigurationParameter".equals(
				modifiedEntity)) {
			handleUnitConfigurationChanges(auditdata);
		}
	}

	protected void handleUnitModelChanges(AuditdataValue auditdata) {
		// Invalidation happens only for a delete, an insert, an update whose changes contain
		// ${deleted}, or any change that mentions ${childModel} or ${parentModel}; any other
		// update leaves the cache untouched.
		boolean invalidateUnitAndAllChildren = false;
		if (ActionType.Delete == ActionType.getEnum(auditdata.getActionType())) {
			invalidateUnitAndAllChildren = true;
		} else if (ActionType.Insert == ActionType.getEnum(auditdata
				.getActionType())
				|| ((ActionType.Update == ActionType.getEnum(auditdata
						.getActionType()) && auditdata.getChanges().contains(
						"${deleted}")))) {
			invalidateUnitAndAllChildren = true;
		}

		// This check runs for every action type, so a parent or child change on a plain update
		// still triggers invalidation.
		if (auditdata.getChanges().contains("${childModel}")
				|| auditdata.getChanges().contains("${parentModel}")) {
			log.trace("script cache invalidate because of UnitModel child/parent change");
			invalidateUnitAndAllChildren = true;
		}
		invalidateCacheForUnit(auditdata, invalidateUnitAndAllChildren);
	}

	protected void invalidateCacheForUnit(AuditdataValue auditdata,
			boolean invalidateUnitAndAllChildren) {
		if (invalidateUnitAndAllChildren) {
			// For UnitModel audit data the primary key is the unit id; without it nothing can be
			// invalidated.
			Number pk = AuditUtil.getPrimaryKey(auditdata);
			if (pk == null) {
				if (log.isErrorEnabled()) {
					log.error("cannot invalidate cache for " + auditdata);
				}
				return;
			}
			long unitId = pk.longValue();
			invalidateCacheChildsIncluded(unitId);
		}
	}

	// Drops the unit before reading its model, then recurses into each child, so a chain root, A,
	// B is dropped in that order; if getUnitModel yields null, only the given unit is dropped.
	protected void invalidateCacheChildsIncluded(long unitId) {
		unitConfiguration.invalidateUnit(unitId);
		UnitModel unitModel = unitFacade.getUnitModel(unitId);
		if (unitModel != null) {
			for (UnitModel child : unitModel.getChildModel()) {
				invalidateCacheChildsIncluded(child.getUnitId());
			}
		}
	}

	protected void handleUnitConfigurationChanges(AuditdataValue auditdata) {
		// Here the primary key is the parameter id, not the unit id, so the parameter is loaded to
		// find the unit it belongs to.
		Number pk = AuditUtil.getPrimaryKey(auditdata);
		if (pk == null) {
			if (log.isErrorEnabled()) {
				log.error("cannot invalidate cache for " + auditdata);
			}
			return;
		}
		long unitConfigurationId = pk.longValue();
		UnitConfigurationParameter unitConfigParam = unitConfiguration
				.getUnitConfigurationById(unitConfigurationId);
		// If the parameter lookup yields null, no cache entry is dropped.
		if (unitConfigParam != null) {
			invalidateCacheChildsIncluded(unitConfigParam.getUnitId());
		}

	}
}
