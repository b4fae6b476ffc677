/*
 * Stateless SMS facade with local and remote views. It stores incoming messages and sends outgoing
 * ones through the Vodafone facade. A sent message is persisted together with the reference that
 * Vodafone returns. Delivery notifications find a message by device id and message reference and
 * then update its status. The DAO is built once the container has injected the entity manager, and
 * every business method goes through it.
 */
package de.seldelia.wwt.logic.ejb.general.sms;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.sms.SMS;
import de.seldelia.wwt.logic.ejb.general.sms.vodafone.VodafoneSMSFacadeLocal;

import java.util.List;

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

@Stateless(name = "SMSFacade")
@Remote(SMSFacadeRemote.class)
@Local(SMSFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/SMSFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/SMSFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class SMSFacadeBean implements SMSFacadeLocal, SMSFacadeRemote {

	private static final Log log = LogFactory.getLog(SMSFacadeBean.class);

	@EJB
	private VodafoneSMSFacadeLocal vodafone;

	@PersistenceContext(unitName = "rts")
	private EntityManager entityManager;

	private SMSDAO smsDAO;

	/**
	 * Runs after injection, so entityManager is already set here; no business method can work
	 * without the smsDAO created in this method.
	 */
	@PostConstruct
	public void init() {
		this.smsDAO = SMSDAO.newInstance(entityManager);
	}

	@Override
	@Business(viewType = "both")
	public void smsReceived(SMS sms) {
		if (log.isTraceEnabled()) {
			log.trace("smsReceived: " + sms);
		}
		smsDAO.createEntity(sms);
	}

	@Override
	@Business(viewType = "both")
	public void smsDeliveryNotification(String deviceId, String messageReference, SMS.Status status) {
		if (log.isTraceEnabled()) {
			log.trace(String.format("smsDeliveryNotification: %s, %s, %s",
					deviceId, messageReference, status));
		}
		List<SMS> messages = smsDAO.findByDeviceAndMessageReferenceId(deviceId, messageReference);
		// If several rows share the device and reference, only the first one returned is updated.
		// If none match, the notification is only logged as a warning and nothing is thrown.
		if (!messages.isEmpty()) {
			SMS sms = messages.get(0);
			sms.setStatus(status);
			smsDAO.updateEntity(sms);
		} else {
			if (log.isWarnEnabled()) {
				log.warn(String.format("smsDeliveryNotification: %s, %s, %s for an unkown message",
						deviceId, messageReference, status));
			}
		}
	}

	@Override
	@Business(viewType = "both")
	public SMS sendSMS(SMS sms) {
		 // The send happens before the entity is persisted, so a failed send throws before
		 // anything is stored. Setting the reference here makes sure the stored entity carries it.
		 String messageReference = vodafone.sendSMS(sms);
		 sms.setMessageReference(messageReference);
		 
		 smsDAO.createEntity(sms);
		 return sms;
	}

	@Override
	@Business(viewType = "both")
	public List<SMS> getAllSMS() {
		return smsDAO.findAll();
	}

	@Override
	@Business(viewType = "both")
	public List<SMS> getSMSbyDevice(String deviceId) {
		return smsDAO.findByDeviceId(deviceId);
	}

	@Override
	@Business(viewType = "both")
	public SMS getSMSbyDeviceAndMessageReference(String deviceId, String messageReference) {
		// Returns the first match, or null when the device and reference pair is unknown.
		List<SMS> messages = smsDAO.findByDeviceAndMessageReferenceId(deviceId, messageReference);
		if (messages.isEmpty()) {
			return null;
		}
		return messages.get(0);
	}

	@Override
	@Business(viewType = "both")
	public void removeSMS(int id) {
		// Loads the entity by primary key, then removes it.
		SMS sms = smsDAO.findByPrimaryKey(id);
		smsDAO.removeEntity(sms);
	}

	@Override
	@Business(viewType = "both")
	public void saveSMS(SMS sms) {
		smsDAO.updateEntity(sms);
	}
}
