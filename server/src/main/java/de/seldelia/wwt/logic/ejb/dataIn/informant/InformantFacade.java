package de.seldelia.wwt.logic.ejb.dataIn.informant;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

/**
 * Session Bean facade for (remote) interface InformantFacade.
 */
public interface InformantFacade extends javax.ejb.EJBObject {

	/**
	 * Gets called from wwt control by an observable event 
	 * @param eventWrapper - Contains the current changed wwt notification (wwt control model) 
	 * @param unitName     - Name of the unit
	 */
	public void notify(SerializableEventWrapper eventWrapper, String unitName) throws java.rmi.RemoteException;
	
	/**
	 * Send message to log 
	 * @param text - Message 
	 * @param source - Source of the message
	 */
	public void notify( String text, String source )
		throws java.rmi.RemoteException;

}
