package de.seldelia.wwt.logic.ejb.dataIn.stands;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads events from the FIS event manager port, acknowledges them and classifies them.
 */
public class GSRealTimeEventManagerConnectorFacadeBean extends GSRealTimeConnector implements SessionBean
{
	private static final long	serialVersionUID	= -3885398149761444098L;

	/**
	 * Hides the superclass log, so the inherited methods still log under GSRealTimeConnector.
	 */
	protected static final Log log = LogFactory.getLog(GSRealTimeEventManagerConnectorFacadeBean.class);
	
	/**
	 * No connection is opened here. Until startEventManager has run, the reader and writer are
	 * null.
	 */
	@Override
	public void ejbCreate()
	{
		// nothing to do...
	}

	/**
	 * Reads the event manager port from the configuration and connects with the xplore FIS event manager.
	 * @throws IOException
	 *             , if the socket connection runs in problems
	 * @throws UnknownHostException
	 *             , if IP is unknown
	 */
	public void startEventManager() throws UnknownHostException, IOException
	{
		try
		{
			// Writes the shared static PORT. If the parameter is missing, PORT keeps its previous
			// value and the connect still goes ahead.
			PORT = configurationBean.getInteger("observable.stands.fis.eventManager.port");
		}
		catch (ConfigurationParameterNotFoundException cpnfe)
		{
			log.error("startEventManager() runs into ConfigurationParameterNotFoundException: ", cpnfe);
			informantFacadeLocal.notify("startEventManager() runs into ConfigurationParameterNotFoundException: " + cpnfe, "StandErrorEvent");
		}
		if (log.isDebugEnabled()) log.debug("FIS (EventManager): " + this.fisHost + "(IP) : " + PORT + " (Port)");
		establishSocketConnection();
	}

	/**
	 * This method reads the next incoming event, acknowledges it and returns its event type in accordance to the xplore event specification.
	 * @return "KeepAlive", if it is a keepAlive message<br>
	 *         the complete event content, if it is a stand allocation event<br>
	 *         "Flight", if it is a flight event<br>
	 *         "Task", if it is a task event<br>
	 *         "Airport", if it is an airport event<br>
	 *         "Airline", if it is an airline event<br>
	 *         "HandlingType2", if it is a handling type 2 event<br>
	 *         "Resource", if it is a resource event<br>
	 *         "Shift", if it is a shift event<br>
	 *         "Location", if it is a location event<br>
	 *         "Contract", if it is a contract event<br>
	 *         "SitaMessage", if it is a sita message event<br>
	 *         "UnknownEvent", if it is an unknown event
	 */
	public String getNextEvents()
	{
		log.debug("Waiting for new incoming events...");
	
		// Every event read is acknowledged before it is classified, keep-alives included.
		String event = this.readEvent();
		this.sendACK();

		if (this.isKeepAliveEvent(event))
		{
			return "KeepAlive";
		}

		// The checks are substring tests and the first match wins, so their order decides the type
		// of an event that carries more than one N marker. Only StandAllocation returns the full
		// event text.
		if(isStandAllocationEvent(event))
		{
			return event;
		}
		else if (this.isFlightEvent(event))
		{
			return "Flight";
		}
		else if (this.isTaskEvent(event))
		{
			return "Task";
		}
		else if (this.isAirportEvent(event))
		{
			return "Airport";
		}
		else if (this.isAirlineEvent(event))
		{
			return "Airline";
		}
		else if (this.isHandlingType2Event(event))
		{
			return "HandlingType2";
		}
		else if (this.isResourceEvent(event))
		{
			return "Resource";
		}
		else if (this.isShiftEvent(event))
		{
			return "Shift";
		}
		else if (this.isLocationEvent(event))
		{
			return "Location";
		}
		else if (this.isContractEvent(event))
		{
			return "Contract";
		}
		else if (this.isSitaMessageEvent(event))
		{
			return "SitaMessage";
		}
		else
		{
			return "UnknownEvent";
		}
	}

	/**
	 * This method returns whether the the given event represents a keep alive event or not.
	 */
	private boolean isKeepAliveEvent(final String event)
	{
		// Plain substring search, not XML parsing: a match anywhere in the event counts.
		if (event.indexOf("N=\"KeepAlive\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a task event or not.
	 */
	private boolean isTaskEvent(final String event)
	{
		if (event.indexOf("N=\"Task\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents an airport event or not.
	 */
	private boolean isAirportEvent(final String event)
	{
		if (event.indexOf("N=\"Airport\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents an airline event or not.
	 */
	private boolean isAirlineEvent(final String event)
	{
		if (event.indexOf("N=\"Airline\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a handling type 2 event or not.
	 */
	private boolean isHandlingType2Event(final String event)
	{
		if (event.indexOf("N=\"HandlingType2\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a resource event or not.
	 */
	private boolean isResourceEvent(final String event)
	{
		if (event.indexOf("N=\"Resource\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a shift event or not.
	 */
	private boolean isShiftEvent(final String event)
	{
		if (event.indexOf("N=\"Shift\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a location event or not.
	 */
	private boolean isLocationEvent(final String event)
	{
		if (event.indexOf("N=\"Location\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a contract event or not.
	 */
	private boolean isContractEvent(final String event)
	{
		if (event.indexOf("N=\"Contract\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a sita message event or not.
	 */
	private boolean isSitaMessageEvent(final String event)
	{
		if (event.indexOf("N=\"SitaMessage\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a flight event or not.
	 */
	private boolean isFlightEvent(final String event)
	{
		if (event.indexOf("N=\"Flight\"") != -1)
			return true;
		return false;
	}

	/**
	 * This method returns whether the the given event represents a stand allocation event or not.
	 */
	private boolean isStandAllocationEvent(final String event)
	{
		if (event.indexOf("N=\"StandAllocation\"") != -1)
			return true;
		return false;
	}	
}
