/*
 * Publishes objects to clients over a JMS topic through one ObservableJMSSender per pooled bean
 * instance. The container runs ejbCreate after construction to build and initialize the sender,
 * then ejbRemove closes it before the instance is discarded. Between these, notifyClients passes
 * non-null objects to the sender.
 */
package de.seldelia.wwt.logic.ejb.dataIn.observable;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;

import java.io.Serializable;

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

/**
 * Observer-Logic-Facade-Bean
 *
 */

@Stateless(name = "ObservableFacade")
@Remote(ObservableFacadeRemote.class)
@Local(ObservableFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/ObservableFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/ObservableFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class ObservableFacadeBean implements ObservableFacadeLocal, ObservableFacadeRemote
{
	/**
	 * Log setup
	 */
	private static final Log log = LogFactory.getLog(ObservableFacadeBean.class);

	/**
	 * Set in ejbCreate and cleared in ejbRemove; notifyClients expects it to be initialized.
	 */
	private ObservableJMSSender observableJMSSender;

	/**
	 * Creates connection for JMS publisher
	 *
	 * @throws CreateException
	 *             Creating connection error
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException
	{
		try
		{
			observableJMSSender = new ObservableJMSSender();
			observableJMSSender.initialize();

		} catch (Exception e)
		{
			log.error("runs into: ", e);

			// A failed setup surfaces as CreateException so the container does not use this
			// instance; the cause is only logged, not chained.
			throw new CreateException();
		}
	}

	/**
	 * Closes connections and remove the publisher
	 */
	@PreDestroy
	public void ejbRemove()
	{
		try
		{
			if (observableJMSSender != null)
			{
				observableJMSSender.closeConnection();
				// Clearing the field stops a repeated ejbRemove from closing the connection twice.
				observableJMSSender = null;
			}
		} catch (Exception ex)
		{
			log.error("runs into ", ex);
		}
	}

	// pushing notification events
	/**
	 * Push Observer message for detected unit changes
	 *
	 * @param obj
	 *            Object to push/send
	 * @param kindOfEvent
	 *            Type of the event
	 */
	@Override
	@Business(viewType = "both")
	public void notifyClients(final Serializable obj, final String kindOfEvent)
	{
		if (obj != null)
		{
			// The sender chooses the message format by object type and logs its own exceptions
			// instead of throwing them.
			observableJMSSender.sendMessage(obj, kindOfEvent);
		}
		else
		{
			log.warn("obj is null, nothing to send!!!");
		}
	}
}
