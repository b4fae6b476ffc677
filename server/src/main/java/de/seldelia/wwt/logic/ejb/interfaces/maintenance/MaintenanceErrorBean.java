/*
 * Stateless bean that turns an error code and text into an ErrorWrapper string, and counts error
 * notifications per key. The string is either returned or handed to the injected message sender.
 * The counts live in one static map shared by every pooled instance. So the two counting methods
 * lock on the class before touching it, and read the new value inside the same lock.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ErrorCodes;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ErrorWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;

import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Builds error messages, sends them and counts error notifications.
 * 
 */
@Stateless(name = "MaintenanceError")
@Remote(MaintenanceErrorRemote.class)
@Local(MaintenanceErrorLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/MaintenanceError")
@JndiRemoteBinding(remoteJndiBinding = "rts/MaintenanceError")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000L)
public class MaintenanceErrorBean implements MaintenanceErrorLocal, MaintenanceErrorRemote {

	private static final Log log = LogFactory.getLog(MaintenanceErrorBean.class);
	
	private MIConfiguration config = MIConfiguration.getInstance();

	@EJB
	private MaintenanceMessageSenderLocal messageSender = null;
	
	/* **********************************************
	 * error notifys:
	 * - whichData: unitId/start-end,
	 * - whichData: stand
	 * *********************************************/
	private static HashMap<String, Integer> notifyErrors = new HashMap<String, Integer>();
	 
	@PostConstruct
	public void ejbCreate() throws CreateException {
	}

	@Business(viewType = "both")
	@Override
	public void sendErrorMessage(ErrorCodes errorCode, String errorMessageText, SAXDocument originalXMLDoc) {

		// The wrapper is built with a null message id here.
		Long msgId = null;

		ErrorWrapper error = new ErrorWrapper(msgId, errorCode, errorMessageText);
		
		// The text goes out through the sender bean's queue; the sender logs and swallows a JMS
		// failure, so this method gets no sign of it.
		messageSender.sendTextMessage(error.toString());
	}
	
	@Business(viewType = "both")
	@Override
	public String getErrorMessage(ErrorCodes errorCode, String errorMessageText, SAXDocument originalXMLDoc) {
		
		Long msgId = null;

		ErrorWrapper error = new ErrorWrapper(msgId, errorCode, errorMessageText);
		return error.toString();
	}
	
	/**
	 * increase the error counter for whichData and return counter value
	 * @param whichData
	 * @param errorText
	 * @return number of errors
	 */
	@Business(viewType = "local")
	@Override
	public int errNotifyStock(String whichData, String errorText) {
		// errorText is only written to the log; it affects neither the key nor the count.
		log.debug("errNotifyStock - whichData: "+whichData+" errorText: "+errorText);

		// The counter map is shared by all pooled instances of this stateless bean. Nothing here
		// resets or bounds it.
		int count;
		synchronized (MaintenanceErrorBean.class) {
			notifyErrors = incValue(notifyErrors, whichData);
			count = notifyErrors.get(whichData).intValue();
		}
		return count;
	}
	
	@Business(viewType = "local")
	@Override
	public int errNotifiesForUnit(String unitId, MITimestamp startTime, MITimestamp endTime, String errorText) {
		log.debug("errNotifiesForUnit - unitId: "+unitId+" startTime: "+startTime
				+" endTime: "+endTime+" errorText: "+errorText);
		
		// Key from the unit and the string forms of both timestamps, e.g. unit U7 with times S and
		// E gives "U7/S-E", so the same unit over another period is counted separately.
		String whichData = unitId+"/"+startTime+"-"+endTime;
		int count;
		synchronized (MaintenanceErrorBean.class) {
			notifyErrors = incValue(notifyErrors, whichData);
			count = notifyErrors.get(whichData).intValue();
		}
		return count;
	}

	/**
	 * A missing key starts at 0 and then gets 1 added, so the first call for a key yields 1 and
	 * the second 2. The given map is changed in place and that same map is returned.
	 */
	private HashMap<String, Integer> incValue (HashMap<String, Integer> hashMap, String whichData) {

		if (!hashMap.containsKey(whichData)) {
			hashMap.put(whichData, 0);
		}

		hashMap.put(whichData, new Integer(hashMap.get(whichData)+1));
		return hashMap;
	}
}
