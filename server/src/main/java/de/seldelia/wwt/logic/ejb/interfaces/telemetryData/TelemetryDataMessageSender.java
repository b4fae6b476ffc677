/*
 * Remote interface for sending a text message and for removing all messages.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface TelemetryDataMessageSender extends EJBObject {

	void sendTextMessage(String message) throws RemoteException;
	
	public void removeAllMessages() throws RemoteException;
}
