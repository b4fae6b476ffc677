/*
 * Handles ACL checksum messages by comparing the checksum a unit reports with a server checksum
 * kept in that unit's InfomanSetup. The server value is rebuilt from the unit's user keys whenever
 * it is missing or was computed with a different checksum type. When the two checksums differ, the
 * unit model is flagged for a user refresh and its sync start time is reset to 0, unless a refresh
 * is already flagged.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.util.ByteUtil;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The selector limits delivery to topic messages with TypeOfInterest 'aclChecksumMessage'.
 */
@MessageDriven(name = "ACLChecksumMessageEventListener", activationConfig = {
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
		@ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='aclChecksumMessage'"),
		@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1") })
public class ACLChecksumMessageEventListenerBean implements MessageListener {

	private static final Log log = LogFactory.getLog(ACLChecksumMessageEventListenerBean.class);

	@Resource
	public MessageDrivenContext mdc;

	@EJB
	private UnitUserLocal userUser = null;

	@EJB
	private UnitFacadeLocal unitFacade = null;

	@EJB
	private InfomanSetupFacadeLocal infomanSetupFacade = null;

	private MessageConverter messageConverter;

	public ACLChecksumMessageEventListenerBean() {
		log.trace("create new " + "ACLChecksumMessageEventListenerBean");
		messageConverter = MessageUtil.getMessageConverter();
	}

	@Override
	public void onMessage(Message msg) {
		log.trace("onInfo()" + msg);

		if (msg instanceof TextMessage) {
			try {
				String text = ((TextMessage) msg).getText();
				// Conversion and handling errors are caught below and logged, so a bad message
				// never escapes onMessage.
				ACLChecksumMessage aclChecksumMessage = messageConverter.convertStringToObject(text, ACLChecksumMessage.class);
				handleACLChecksumEvent(aclChecksumMessage);
			} catch (Exception e) {
				log.error("runs into", e);
			}
		} else {
			log.warn("incompatible message received: " + msg);
		}
	}

	// Returns the hex digest of the unit's user keys, or null if digesting fails. An unknown unit
	// leaves the key set empty, so the result is the digest of no input.
	private String getUserKeysChecksum(long unitId, String eventACLChecksumType) {
		Set keys = new HashSet();
		String checksum = null;
		try {
			keys = userUser.getUserKeys(unitId, false);
		} catch (UnitNotFoundException ex) {
			log.error(" no unit found for unitId = " + unitId);
		}
		// "SHA1" is mapped to the JCA name "SHA-1" and "MD5" is upper-cased. Any other name goes
		// to MessageDigest unchanged, and an unsupported name makes the method return null.
		if ("SHA1".equalsIgnoreCase(eventACLChecksumType)) {
			eventACLChecksumType = "SHA-1";
		} else if ("MD5".equalsIgnoreCase(eventACLChecksumType)) {
			eventACLChecksumType = "MD5";
		}

		try {
			checksum = calculateChecksum(eventACLChecksumType, keys);
		} catch (Exception ex) {
			log.error("runs into:", ex);

		}
		return checksum;
	}

	private String calculateChecksum(String checksumType, Set keySet) throws Exception {
		Object[] keys = keySet.toArray();
		// Sorting makes the digest independent of the set's iteration order. For example, keys
		// {"b","a"} are always fed as "a" and then "b".
		Arrays.sort(keys);
		MessageDigest md;
		md = MessageDigest.getInstance(checksumType);
		for (int i = 0; i < keys.length; i++) {
			// Each key's bytes use the platform default charset, and the keys are digested back to
			// back with no separator.
			md.update(((String) keys[i]).getBytes());
		}
		byte[] password = md.digest();
		// The hex case is irrelevant to callers because handleACLChecksumEvent compares checksums
		// case-insensitively.
		return ByteUtil.toHexString(password);
	}

	private void handleACLChecksumEvent(ACLChecksumMessage aclChecksumMessage) {
		try {
			// A unit without an InfomanSetup is only trace-logged, and no refresh is triggered.
			InfomanSetup infomanSetup = infomanSetupFacade.getCurrentInfomanSetup(aclChecksumMessage.getUnitId());
			if (infomanSetup != null) {
				String currentServerACLChecksum = infomanSetup.getCurrentACLChecksum();
				// The server checksum is computed lazily and stored with the type from this first
				// message. It is computed again when a message carries a different type.
				if (currentServerACLChecksum == null || infomanSetup.getCurrentACLChecksumType() == null
						|| !infomanSetup.getCurrentACLChecksumType().equalsIgnoreCase(aclChecksumMessage.getChecksumType())) {
					log.info("handleACLChecksumEvent() generate new server acl checksum");
					currentServerACLChecksum = getUserKeysChecksum(aclChecksumMessage.getUnitId(), aclChecksumMessage.getChecksumType());
					infomanSetup.setCurrentACLChecksum(currentServerACLChecksum);
					infomanSetup.setCurrentACLChecksumType(aclChecksumMessage.getChecksumType());
				}
				// If the server checksum is null because digesting failed, this comparison reports
				// a difference and a refresh is triggered. A message with a null checksum throws
				// here and is logged by the outer catch.
				if (!aclChecksumMessage.getChecksum().equalsIgnoreCase(currentServerACLChecksum)) {
					log.info("Current server ACL checksum:" + currentServerACLChecksum + "  differs from infoman boot event acl checksum" + aclChecksumMessage.getChecksum());
					UnitModel unitModel = unitFacade.getUnitModel(aclChecksumMessage.getUnitId());
					// Checking the flag first avoids resetting the sync start time again while a
					// refresh is already pending.
					if (unitModel.getUnitUserRefresh() == false) {
						log.info("handleACLChecksumEvent() acl update triggerd for unitId:" + unitModel.getUnitId());
						unitModel.setUnitUserRefreshWithoutDeletingChecksum();
						unitModel.setUnitUserSyncStartTime(0L);
					} else {
						log.info("handleACLChecksumEvent() acl update already triggerd");
					}
				} else {
					log.trace("handleACLChecksumEvent() no acl checksumchange: " + aclChecksumMessage.getChecksum());
				}
			} else {
				log.trace("handleACLChecksumEvent() no infomanSetup configuration found for:" + aclChecksumMessage.getUnitId());
			}
		} catch (Exception ex) {
			// Failures anywhere in the handling, including a missing unit model, end here, and the
			// message is otherwise ignored.
			log.error("setUserKeysChecksum runs into", ex);
		}
	}
}
