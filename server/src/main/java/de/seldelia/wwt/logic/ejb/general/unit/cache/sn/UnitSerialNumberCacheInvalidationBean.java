/*
 * Listens on the data provider topic for audit messages and, when a unit's serial number or
 * deleted flag changes, removes the affected entries from the serial number cache. onMessage
 * converts the text body into an audit value and passes it to handleAuditdata. That method parses
 * the changes string and calls invalidate on the cache bean. maxSession is set to 1, so at most
 * one session consumes messages.
 */
package de.seldelia.wwt.logic.ejb.general.unit.cache.sn;

import de.seldelia.util.observable.wrapper.AuditdataValue;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.dataOut.audit.ActionType;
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

@MessageDriven(name = "UnitSerialNumberCacheInvalidation", activationConfig = {
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
		@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='auditdataMessage'"),
		@ActivationConfigProperty(propertyName = "transactionTimeout", propertyValue = "3600"),
		@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1") })
public class UnitSerialNumberCacheInvalidationBean implements MessageListener {
	/**
	 * Access to the logging utility.
	 */
	private static final Log log = LogFactory.getLog(UnitSerialNumberCacheInvalidationBean.class);

	@EJB
	protected UnitSerialNumberCacheLocal unitSerialNumberCache;

	@EJB
	protected UnitFacadeLocal unitFacade;

	/**
	 * Converter for enterprise beans messages.
	 */
	private MessageConverter messageConverter = MessageUtil.getMessageConverter();

	/**
	 * Default constructor.
	 */
	public UnitSerialNumberCacheInvalidationBean() {
	}

	/**
	 * Listening to every auditdata change.
	 * {@link MessageListener#onMessage(Message)}
	 */
	@Override
	public void onMessage(final Message msg) {
		try {
			// Messages that are not text are ignored; a JMSException from reading the body is
			// logged and not rethrown.
			if (msg instanceof TextMessage) {
				AuditdataValue auditdata = messageConverter.convertStringToObject(((TextMessage) msg).getText(),
						AuditdataValue.class);
				handleAuditdata(auditdata);
			}
		} catch (final JMSException ex) {
			log.error("runs into", ex);
		}
	}

	protected void handleAuditdata(final AuditdataValue auditdata) {
		final String modifiedEntity = auditdata.getModifiedEntity();
		// Only audit entries for the unit entity matter; inserts, updates and deletes share one
		// branch, and other action types do nothing.
		if ("UnitModel".equals(modifiedEntity)) {
			Long unitId = auditdata.getAuditPrimaryKey(Long.class);
			String oldSerialNumber = null;
			String newSerialNumber = null;
			switch (ActionType.getEnum(auditdata.getActionType())) {
			case Update:
			case Delete:
			case Insert:
				String changes = auditdata.getChanges();
				String serialNumberMarker = "${serialNumber}:";
				String deleteMarker = "${deleted}:";
				// The serial number marker takes precedence: when it is present, a deleted marker
				// in the same changes string is not examined.
				if (changes.contains(serialNumberMarker)) {
					int index = changes.indexOf(serialNumberMarker);
					// Takes the text between the marker and the next semicolon; for example
					// '${serialNumber}: -A, +B;' gives '-A, +B'.
					final String modifications = changes.substring(index + serialNumberMarker.length(),
							changes.indexOf(";", index)).trim();
					index = modifications.indexOf(',');
					// Without a comma only one side is present, such as '+B'; substring(1) drops
					// the sign to give 'B', which counts as the old value for a delete and as the
					// new value otherwise.
					if (index < 0) {
						String sn = replaceEmpty(modifications.substring(1));
						if (ActionType.Delete == ActionType.getEnum(auditdata.getActionType())) {
							oldSerialNumber = sn;
						} else {
							newSerialNumber = sn;
						}
					} else {
						// For '-A, +B' the comma is at index 2, so substring(1, 2) is 'A' and
						// substring(5) skips ', +' to give 'B'.
						oldSerialNumber = replaceEmpty(modifications.substring(1, index));
						newSerialNumber = replaceEmpty(modifications.substring(index + 3));
					}
					unitSerialNumberCache.invalidate(unitId.longValue(), oldSerialNumber, newSerialNumber);
				} else if (changes.contains(deleteMarker)) {
					int index = changes.indexOf(deleteMarker);
					final String modification = changes.substring(index + deleteMarker.length(),
							changes.indexOf(";", index)).trim();
					// '-true, +false' means the unit went from deleted to not deleted; its current
					// serial number is read from the facade and only that entry is invalidated,
					// with no old serial number.
					if ("-true, +false".equals(modification)) {
						UnitModel unitModel = unitFacade.getUnitModel(unitId);
						if (unitModel != null) {
							newSerialNumber = unitModel.getSerialNumber();
						}
						unitSerialNumberCache.invalidate(unitId.longValue(), oldSerialNumber, newSerialNumber);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	// Turns the '${empty}' placeholder from the changes text into null, so invalidate skips that
	// side.
	protected String replaceEmpty(final String value) {
		if ("${empty}".equals(value)) {
			return null;
		}
		return value;
	}
}
