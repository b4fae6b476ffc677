package de.seldelia.wwt.logic.ejb.dataIn.informant;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import javax.ejb.Remote;

/**
 * Interface for business methods useful for data contributors
 * 
 */
@Remote
public interface InformantFacadeRemote {

	/**
	 * InformantClient looks up this name. Calls through this view serialize their arguments, so
	 * whatever a SerializableEventWrapper carries must be serializable.
	 */
	public static final String JNDI_NAME = "rts/InformantFacade/remote";
	
	
/*						
 _____ 
|  ___|_ _  ___ __ _ ___ 
| |_ / _` |/ __/ _` |   \ 
|  _| (_| | (_| (_| | |_) | 
|_|  \__,_|\___\__, | .__/ 
               |___/|_| 
*/						
	
	/**
	 * Notify method for the informing of observers.
	 * 
	 * @param wrapper	an object to store event information.
	 * @param kindOfEvent an String to double specified the kindOfEvent.
	 */
	public abstract void notify(SerializableEventWrapper wrapper, String kindOfEvent);
	

	/**
	 * Simple notify for the notification of observers by a simple String 
	 * message.
	 * 
	 * @param message	String message with your message.
	 * @param kindOfEvent an String to double specified the kindOfEvent.
	 */
	public abstract void notify(String message, String kindOfEvent);

	
}
