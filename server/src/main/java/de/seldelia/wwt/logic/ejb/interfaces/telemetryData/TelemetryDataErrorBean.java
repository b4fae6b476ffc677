package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.ErrorMessage;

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
 * This class handles all errors occurring in the Handlers of GeoData, StateData and NotifyData.
 * 
 * The bean is defined for concurrent access for multiple threads.
 * 
 */
@Stateless(name = "TelemetryDataError")
@Remote(TelemetryDataErrorRemote.class)
@Local(TelemetryDataErrorLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/TelemetryDataError")
@JndiRemoteBinding(remoteJndiBinding = "rts/TelemetryDataError")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class TelemetryDataErrorBean implements TelemetryDataErrorLocal, TelemetryDataErrorRemote {
	
	/** Logger */
	private final static Log log = LogFactory.getLog(TelemetryDataErrorBean.class);
	
	/**
	 * Bean configuration object
	 */
	private TDIConfiguration config = TDIConfiguration.getInstance();
	
	/** The MessageSender */
	@EJB private TelemetryDataMessageSenderLocal messageSender = null;

	/** Map with the errors */
	private static HashMap<String, Integer> stateErrors = new HashMap<String, Integer>();
	/**
	 * Counters are shared by all pooled bean instances, so the count returned is a total. Entries
	 * are never removed, so each distinct key stays for the application's lifetime.
	 */
	private static HashMap<String, Integer> geoErrors = new HashMap<String, Integer>();
	private static HashMap<String, Integer> notifyErrors = new HashMap<String, Integer>();
		
	/**
	 * Creates TelemetryDataError
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
	}
	
	/**
	 * Sends an error message over the MessageSender.
	 * @param errMsg, ErrorMessage to be send
	 */
	@Override
	@Business(viewType = "both")
	public void sendErrorMessage(ErrorMessage errMsg){
		log.debug("sendErrorMessage: " + errMsg.toString());
		// The text sent is whatever ErrorMessage.toString() produces.
		messageSender.sendTextMessage(errMsg.toString());
	}
	
	/**
	 * Handles an error in the State message Stock.
	 *  
	 * @param 	whichData 	The Data which gave error.
	 * @param 	errorText	Errortextmessage.
	 */
	@Override
	@Business(viewType = "local")
	public int errStateStock(String whichData, String errorText){
		log.debug("errStateStock - whichData: " + whichData + " errorText: " + errorText);
		// Returns the count including this error, so the first error for a key returns 1.
		int count;
		synchronized (TelemetryDataErrorBean.class) {
			stateErrors = incValue(stateErrors, whichData);
			count = stateErrors.get(whichData).intValue();
		}
		return count;
	}
	
	/**
	 * Handles an error in the Geo message Stock.
	 * 
	 * @param 	whichData 	The Data which gave error.
	 * @param	errorText	Errortextmessage.
	 */
	@Override
	@Business(viewType = "local")
	public int errGeoStock(String whichData, String errorText){
		log.debug("errGeoStock - whichData: "+whichData+" errorText: "+errorText);
		int count;
		synchronized (TelemetryDataErrorBean.class) {
			geoErrors = incValue(geoErrors, whichData);
			count = geoErrors.get(whichData).intValue();
		}
		return count;									
	}
	
	/**
	 * Handles an error in the Notify message Stock.
	 * 
	 * @param 	whichData 	The Data which gave error.
	 * @param	errorText	Errortextmessage.
	 */
	@Override
	@Business(viewType = "local")
	public int errNotifyStock(String whichData, String errorText){
		log.debug("errNotifyStock - whichData: "+whichData+" errorText: "+errorText);
		int count;
		synchronized (TelemetryDataErrorBean.class) {
			notifyErrors = incValue(notifyErrors, whichData);
			count = notifyErrors.get(whichData).intValue();
		}
		return count;						
	}
		
	/**
	 * Handles an error in the State message Cache query for unit data.
	 * 
	 * @param 	unitId 		The unit whose data gave error.
	 * @param 	startTime 	Start of the queried period.
	 * @param 	endTime 	End of the queried period.
	 * @param 	errorText	Errortextmessage.
	 */
	@Override
	@Business(viewType = "local")
	public int errStatesForUnit(String unitId, TDITimestamp startTime, TDITimestamp endTime, String errorText) {
		log.debug("errStatesForUnit - unitId: "+unitId+" startTime: "+startTime+" endTime: "+endTime+" errorText: "+errorText);
		// The key combines unit and period, e.g. "U1/<start>-<end>" built from
		// TDITimestamp.toString(). It shares the map with errStateStock keys, so the same string
		// would share a counter.
		String whichData = unitId + "/" + startTime + "-" + endTime; 
		int count;
		synchronized (TelemetryDataErrorBean.class) {
			stateErrors = incValue(stateErrors, whichData);
			count = stateErrors.get(whichData).intValue();
		}
		return count;						
	}
	
	/**
	 * Handles an error in the Geo message Cache query for unit data.
	 * 
	 * @param 	unitId 		The unit whose data gave error.
	 * @param 	startTime 	Start of the queried period.
	 * @param 	endTime 	End of the queried period.
	 * @param	errorText	Errortextmessage.
	 */
	@Override
	@Business(viewType = "local")
	public int errGeosForUnit(String unitId, TDITimestamp startTime, TDITimestamp endTime, String errorText) {
		log.debug("errGeosForUnit - unitId: "+unitId+" startTime: "+startTime+" endTime: "+endTime+" errorText: "+errorText);
		// Same key form as errStatesForUnit, counted in the geo map.
		String whichData = unitId + "/" + startTime + "-" + endTime; 
		int count;
		synchronized (TelemetryDataErrorBean.class) {
			geoErrors = incValue(geoErrors, whichData);
			count = geoErrors.get(whichData).intValue();
		}
		return count;						
	}
	
	/**
	 * Handles an error in the Notify message Cache query for unit data.
	 * 
	 * @param 	unitId 		The unit whose data gave error.
	 * @param 	startTime 	Start of the queried period.
	 * @param 	endTime 	End of the queried period.
	 * @param	errorText	Errortextmessage.
	 */
	@Override
	@Business(viewType = "local")
	public int errNotifiesForUnit(String unitId, TDITimestamp startTime, TDITimestamp endTime, String errorText) {
		log.debug("errNotifiesForUnit - unitId: "+unitId+" startTime: "+startTime+" endTime: "+endTime+" errorText: "+errorText);
		// Same key form as errStatesForUnit, counted in the notify map.
		String whichData = unitId + "/" + startTime + "-" + endTime; 
		int count;
		synchronized (TelemetryDataErrorBean.class) {
			notifyErrors = incValue(notifyErrors, whichData);
			count = notifyErrors.get(whichData).intValue();
		}
		return count;						
	}
		
	/**
	 * Increment and return the error count of a specific error source 
	 * @param HashMap hashMap with error counters
	 * @param String whichData, error source to increment counter
	 * @return HashMap, error counters
	 */
	private HashMap<String, Integer> incValue(HashMap<String, Integer> hashMap, String whichData) {
		// A new key is seeded with 0 so the increment below yields 1. The map passed in is changed
		// in place and returned, so callers keep the same reference.
		if(!hashMap.containsKey(whichData)){
			hashMap.put(whichData,0);
		}
		// After Integer.MAX_VALUE errors for one key the count wraps to a negative value.
		hashMap.put(whichData, new Integer(hashMap.get(whichData).intValue()+1));
		
		return hashMap;
	}
	
}
