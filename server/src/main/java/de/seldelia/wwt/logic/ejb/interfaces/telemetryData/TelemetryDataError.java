package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.ErrorMessage;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for TelemetryDataError.
 */
public interface TelemetryDataError extends EJBObject {

	/**
	 * @param errorMessage
	 *            the error message to send
	 * @throws RemoteException
	 */
	void sendErrorMessage(ErrorMessage errorMessage) throws RemoteException;

}
