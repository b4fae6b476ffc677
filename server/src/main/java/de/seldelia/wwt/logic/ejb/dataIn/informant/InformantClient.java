package de.seldelia.wwt.logic.ejb.dataIn.informant;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import java.rmi.RemoteException;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class IS NOT A EJB.
 * It is only a
 * 	client class that calls an Informant Stateless session bean.
 * 	It wraps the remote invocation, so the caller can use it
 * 	like a local invocation.
 * 
 */
public class InformantClient {
	
    
    /**
     * Shared by all instances and kept after the first successful lookup; while it is null, every
     * notify call tries the JNDI lookup again.
     */
    private static final Log log 			= LogFactory.getLog(InformantClient.class);
	private static InformantFacadeRemote 	informantFacade;
    
	
	public InformantClient() {
	}


/*
 _____ 
|  ___|_ _  ___ __ _ ___ 
| |_ / _` |/ __/ _` |   \ 
|  _| (_| | (_| (_| | |_) | 
|_|  \__,_|\___\__, | .__/ 
               |___/|_| 
*/	
	

	public void notify(SerializableEventWrapper wrapper, String kindOfEvent) {
		// Every failure, including one that follows a failed lookup, is only logged; notify never
		// throws to its caller.
		try {
			init();
			informantFacade.notify(wrapper, kindOfEvent);
		} catch (RemoteException e) {
			log.error("notify() runs into RemoteException: ", e);
		} catch (Exception e) {
			log.error("notify() runs into Exception: ", e);
		}		
	}

	
	public void notify(String message, String kindOfEvent) {
		// The event kind is set on the wrapper as well as passed beside it, as the bean's own
		// String overload does.
		SerializableEventWrapper wrapper = new SerializableEventWrapper(message);		
		wrapper.set_typeOfEvent(kindOfEvent);
		try {
			init();
			informantFacade.notify(wrapper, kindOfEvent);
		} catch (RemoteException e) {
			log.error("notify() runs into RemoteException: ", e);
		} catch (Exception e) {
			log.error("notify() runs into Exception: ", e);
		}
	}	

	
/*
 _                  _     
| |    ___   ___ __ _| |___ 
| |   / _ \ / __/ _` | / __| 
| |__| (_) | (_| (_| | \__ \ 
|_____\___/ \___\__,_|_|___/
*/	
	
	/**
	 * Looks up the remote informant facade via JNDI, if not done yet.
	 */
	private void init() throws RemoteException {
		if (InformantClient.informantFacade == null) {
			// Try to lookup the server
			try {
				InitialContext ctx = new InitialContext();
				// The object bound under the remote name must be an InformantFacadeRemote; a
				// failed lookup or cast is caught below and leaves the field null.
				InformantClient.informantFacade = (InformantFacadeRemote) ctx.lookup(InformantFacadeRemote.JNDI_NAME);
				log.info("New informantFacadeRemote " + informantFacade);
			} catch (Exception ex) {
				throw new RemoteException("lookup of " + InformantFacadeRemote.JNDI_NAME + " failed", ex);
			}
		}
	}	
	
}
