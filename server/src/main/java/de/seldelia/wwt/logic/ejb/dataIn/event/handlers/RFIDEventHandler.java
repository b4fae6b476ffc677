package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventResponse;
import de.seldelia.rts.configuration.monitor.MonitoringMBean;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.app.rfid.RFIDValue;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataIn.rfid.TagEventFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements a new event handler for events of type 'rfid'
 * 
 */
public class RFIDEventHandler implements IEventHandler {

	/**
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(RFIDEventHandler.class);
	/**
	 * Counter class, to be injected at runtime
	 */
	private MonitoringMBean rfidEventCounter;
	/**
	 * Tag event facade
	 */
	private TagEventFacadeLocal tagEventFacadeLocal = null;

	/**
	 * @see IEventHandler.handleEvent()
	 */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		// This always reports SUCCESS. Events without an "rf" key are ignored.
		EventResult result = EventResult.SUCCESS;
		if (event.containsKey("rf")) {
			for (long unitId : eventInfo.unitIds) {
				handleRFIDEvent(event, unitId);
			}
		}

		return result;
	}

	/*---PRIVATE CONTROL---*/
	/**
	 * Handles an incoming event of type 'RFID'
	 * 
	 * @param event
	 *            the incoming event
	 * @param unitId
	 *            the unit Id
	 */
	private void handleRFIDEvent(Properties event, long unitId) {
		log.trace("handleRFIDEvent()");
		// The counter is raised before parsing, so events that fail to parse are still counted.
		this.rfidEventCounter.increment();

		// A missing or non-numeric "t" throws NumberFormatException to the caller.
		long timestamp = Long.parseLong(event.getProperty("t"));

		// DatabaseID of the tag
		long tagId = 0L;

		// Name of the tag (logical key for tag)
		String tag = StringUtils.trimToEmpty(event.getProperty("rf"));

		// create RFID event
		RFIDValue rfidEvent = new RFIDValue(unitId, tagId, timestamp);
		// The database id stays 0; the tag is identified only by its trimmed name, which may be
		// empty.
		rfidEvent.setTagName(tag);

		this.tagEventFacadeLocal.handleEvent(rfidEvent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.seldelia.wwt.logic.ejb.dataIn.event.handlers.IEventHandler#initialize()
	 */
	@Override
	public void initialize() {
		// Any lookup failure is rethrown as EJBException.
		try {
			this.rfidEventCounter = ServiceFactory.getInstance().getService(MonitoringMBean.class,
					"RFIDEvents");
			InitialContext context = new InitialContext();
			this.tagEventFacadeLocal = (TagEventFacadeLocal) context
					.lookup("rts/TagEventFacade/local");
		} catch (Exception e) {
			log.error("RFIDEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}

	}

}
