/*
 * Stateless bean that publishes client notifications to a JMS topic. The pool is capped at 100
 * instances. Each instance opens its own ObservableJMSSender in ejbCreate and closes it in
 * ejbRemove. Both notifyClients overloads forward a non-null payload together with its event kind,
 * and only log a warning when the payload is null.
 */
package de.seldelia.wwt.logic.ejb.dataIn.observable;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "ObservableFacade")
@Remote({ObservableFacadeRemote.class})
@Local({ObservableFacadeLocal.class})
@JndiLocalBinding(localJndiBinding = "rts/ObservableFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ObservableFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000L)
public class ObservableFacadeBean implements ObservableFacadeLocal, ObservableFacadeRemote
{
	private static final Log log = LogFactory.getLog(ObservableFacadeBean.class);
	// Owned by this instance alone; it is created on construction and released on removal.
	private ObservableJMSSender observableJMSSender;
	
	@PostConstruct
	public void ejbCreate() throws CreateException
	{
		try 
		{
			observableJMSSender = new ObservableJMSSender();
			observableJMSSender.initialize();
		} 
		catch (Exception e) 
		{
			log.error("runs into: ", e);
			// The cause is only logged, because this CreateException is built without it; the
			// failed instance is not put to use.
			throw new CreateException();
		}
	}
	
	@PreDestroy
	public void ejbRemove()
	{
		try
		{
			// Guards against a second removal call, and against removal of an instance whose
			// sender was never set.
			if(observableJMSSender != null)
			{
				observableJMSSender.closeConnection();
				// Cleared so that a repeated ejbRemove does not close the connection again.
				observableJMSSender = null;
			}
		} catch (Exception ex)
		{
			log.error("runs into ", ex);
		}
		
	}

	@Override
	@Business(viewType = "both")
	public void notifyClients(String msg, String kindOfEvent)
	{
		if(msg != null)
		{
			// kindOfEvent travels as the TypeOfInterest message property; send failures are
			// handled inside the sender and never reach the caller.
			observableJMSSender.sendMessage(msg, kindOfEvent);
		}
		else
		{
			log.warn("msg is null, nothing to send!!!");
		}
	}

	@Override
	@Business(viewType = "both")
	public void notifyClients(SerializableEventWrapper wrapper, String kindOfEvent)
	{
		if(wrapper != null)
		{
			observableJMSSender.sendMessage(wrapper, kindOfEvent);
		}
		else
		{
			log.warn("wrapper is null, nothing to send!!!");
		}
	}
}
