/*
 * Answers device events by attaching pending update and configuration-request payloads to the
 * response and refreshing stored hardware serial numbers, unit by unit. initialize must run first,
 * since it looks up the setup facade that handleEvent relies on for every call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for a {@code InfomanAdministrationEvent}
 */
public class InfomanAdministrationEventHandler implements IEventHandler
{
	private static final Log log = LogFactory.getLog(InfomanAdministrationEventHandler.class);
	
	/**
	 * Set only by initialize; stays null until then.
	 */
	private InfomanSetupFacadeLocal infomanSetupFacade;
	

	/** {@inheritDoc} */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo, ArrayList<SerializableEventWrapper> eventWrappers) 
	{
		EventResult result = EventResult.SUCCESS;		
		// Test events and server-generated events get no payloads and no serial number update; the
		// result is SUCCESS either way.
		if (!EventHandlerUtil.isTestEvent(event) && !eventInfo.serverGenerated) 
		{
			int numUnits = eventInfo.unitIds.length;
			for (int i=0; i != numUnits; ++i) 
			{
				EventPayload payload = infomanSetupFacade.getUpdatePayload(eventInfo.unitIds[i]);
				if (payload != null) 
				{						
					// A non-null update payload raises both update flags together and is added to
					// the response.
					eventResponse.setConfigurationUpdateAvailable(true);
					eventResponse.setSoftwareUpdateAvailable(true);
					eventResponse.addPayload(payload);
				}

				// unitModels is read at the same index as unitIds, so it must be at least as long
				// as unitIds.
				payload = infomanSetupFacade.getRequestConfigurationPayload(eventInfo.unitModels[i], eventInfo);
				if (payload != null) 
					eventResponse.addPayload(payload);

				// Runs for each unit whether or not a payload was found.
				infomanSetupFacade.updateHardwareSerialNumber(eventInfo.unitModels[i], event, eventInfo);
			}
		}
		return result;
	}

	
	/** {@inheritDoc} */
	@Override
	public void initialize()
	{
		try 
		{
			InitialContext context = new InitialContext();
			infomanSetupFacade = (InfomanSetupFacadeLocal)context.lookup("rts/InfomanSetupFacade/local");
		}
		catch (Exception e)
		{
			log.error("InfomanAdministrationEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}
	}
}
