package de.seldelia.wwt.logic.ejb.dataIn.informant;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import javax.ejb.Local;

/**
 * Interface for business methods useful for data contributors
 * 
 */
@Local
public interface InformantFacadeLocal {

	/**
	 * Lookup name of the local view. The bean implements this interface and InformantFacadeRemote
	 * with the same two methods, so a change belongs in both.
	 */
	public static final String JNDI_NAME = "rts/InformantFacade/local";
	
	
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
