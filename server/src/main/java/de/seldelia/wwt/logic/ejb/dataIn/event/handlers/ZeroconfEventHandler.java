/*
 * Routes events that are not test events by their kind. A zeroconf event has "hwsn" and "hwType"
 * and no resolved unit ids; it updates the zeroconf facade and is then passed to a DatasyncHandler
 * that this handler owns. A management event has a serial number and device type on EventInfo; it
 * goes to the facade's boot handling and the chain goes on. initialize looks up the facade and
 * then creates and initializes the DatasyncHandler.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.general.zeroconf.ZeroconfFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZeroconfEventHandler implements IEventHandler {

	private static final Log log = LogFactory.getLog(ZeroconfEventHandler.class);

	private DatasyncHandler datasyncHandler;

	private ZeroconfFacadeLocal zeroconfFacadeLocal;

	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {

		// Test events skip both branches and simply return SUCCESS.
		if (!EventHandlerUtil.isTestEvent(event)) {
			if (isZeroConfEvent(event, eventInfo)) {
				this.zeroconfFacadeLocal.update(event, eventInfo);
				// TODO Here we should handle zeroConf basik upate or we should put event in queue and
				// background worker should do it;
				EventResult result = datasyncHandler.handleEvent(event, eventResponse, eventInfo, eventWrappers);
				// Any result from datasync other than ERROR becomes a stop of the chain, so later
				// handlers never process a zeroconf event.
				if (result == EventResult.ERROR) {
					return result;
				} else {
					return EventResult.SUCCESS_BUT_STOP_HANDLER_CHAIN;
				}
			} else if (isManagementEvent(event, eventInfo)) {
				this.zeroconfFacadeLocal.handleBootEvent(event, eventInfo);
			}
		}

		return EventResult.SUCCESS;
	}

	protected boolean isZeroConfEvent(Properties event, EventInfo eventInfo) {

		// A zeroconf event needs an empty unitIds array; unitIds must not be null here.
		return event.containsKey("hwsn")/* serial number */&& event.containsKey("hwType") && eventInfo.unitIds.length == 0;
	}

	protected boolean isManagementEvent(Properties event, EventInfo eventInfo) {

		return eventInfo.serialNumber != null && eventInfo.deviceType != null;
	}

	@Override
	public void initialize() {
		try {
			Object obj = null;
			InitialContext context = new InitialContext();
			obj = context.lookup("rts/ZeroconfFacade/local");
			this.zeroconfFacadeLocal = (ZeroconfFacadeLocal) obj;
		} catch (Exception e) {
			log.error("DatasyncHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}
		// The DatasyncHandler is only created once the lookup has succeeded, and it is initialized
		// here because handleEvent calls it directly.
		this.datasyncHandler = new DatasyncHandler();
		this.datasyncHandler.initialize();
	}
}
