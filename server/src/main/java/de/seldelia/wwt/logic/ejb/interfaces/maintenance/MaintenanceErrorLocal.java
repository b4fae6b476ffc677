package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ErrorCodes;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;

import javax.ejb.Local;

/**
 * Local view of the MaintenanceError bean.
 * 
 */
@Local
public interface MaintenanceErrorLocal {

	/**
	 * Must stay in line with the local binding "rts/MaintenanceError" on the bean.
	 */
	public final static String JNDI_NAME = "rts/MaintenanceError/local";

	/**
	 * sends a error-message-text...
	 * @param errorCode
	 * @param errorMessageText
	 * @param originalXMLDoc
	 */
	public void sendErrorMessage(ErrorCodes errorCode, String errorMessageText, SAXDocument originalXMLDoc);

	/**
	 * Returns the text that sendErrorMessage would send, without sending it.
	 */
	public String getErrorMessage(ErrorCodes errorCode, String errorMessageText, SAXDocument originalXMLDoc);

	/**
	 * increase the error counter for whichData and return counter value
	 * @param whichData
	 * @param errorText
	 * @return number of errors
	 */
	public int errNotifyStock(String whichData, String errorText);
	
	/**
	 * The count returned includes this call. The counters are available only through the local
	 * view.
	 */
	public int errNotifiesForUnit(String unitId, MITimestamp startTime, MITimestamp endTime,
			String errorText);
}
