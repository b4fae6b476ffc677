package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ErrorCodes;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;

import javax.ejb.Remote;

/**
 * Remote view of the MaintenanceError bean.
 * 
 */
@Remote
public interface MaintenanceErrorRemote {

	/**
	 * Interface fields are implicitly public, static and final. This must stay in line with the
	 * remote binding on the bean.
	 */
	final static String JNDI_NAME = "rts/MaintenanceError/remote";

	/**
	 * sends a error-message-text...
	 * @param errorCode
	 * @param errorMessageText
	 * @param originalXMLDoc
	 */
	public void sendErrorMessage(ErrorCodes errorCode, String errorMessageText,	SAXDocument originalXMLDoc);

	/**
	 * The remote view offers no error counters.
	 */
	public String getErrorMessage(ErrorCodes errorCode, String errorMessageText, SAXDocument originalXMLDoc);

}
