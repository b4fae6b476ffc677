package de.seldelia.wwt.logic.ejb.dataIn.event.handlers;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventResult;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser.UnitUserLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for events of type 'scl'
 * 
 */
public class SCLEventHandler implements IEventHandler {

	/**
	 * Logger
	 */
	private static final Log log = LogFactory.getLog(SCLEventHandler.class);
	/**
	 * Unit user facade
	 */
	private UnitUserLocal unitUserFacade;
	/**
	 * Unit facade
	 */
	private UnitFacadeLocal unitFacade;

	/**
	 * @see IEventHandler.handleEvent()
	 */
	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, EventInfo eventInfo,
			ArrayList<SerializableEventWrapper> eventWrappers) {
		EventResult result = EventResult.SUCCESS;
		// A scl request
		if (event.containsKey("req") && event.getProperty("req").equals(
				"scl")) {
			int numUnits = eventInfo.unitIds.length;
			// The loop stops at the first unit whose handleSCLRequest reports a failure.
			for (int i = 0; i != numUnits; i++) {
				if (!handleSCLRequest(eventInfo.unitIds[i])) {
					result = EventResult.ERROR;
					break;
				}
			}
			// The length check guards index 0. An update payload is started only for the first
			// unit, only for test events, and only when the facade reports one is necessary.
			if (numUnits != 0 && EventHandlerUtil.isTestEvent(event) && unitFacade.isSCLUpdateNecessary(eventInfo.unitIds[0])) {
				EventPayload payload = unitFacade.startSCLUpdate(eventInfo.unitIds[0]);
				eventResponse.addPayload(payload);
			}
		}
		return result;
	}

	/*---PRIVATE CONTROL---*/
	/*
	 * Handle an incoming scl request for unitId context
	 * 
	 * @param unitId
	 * @return false if an error occurred, else true
	 */
	protected boolean handleSCLRequest(long unitId) {
		// The unit model is updated after the SCL. If the first step throws, the second is
		// skipped. Errors are logged and reported as false.
		log.trace("handleSCLRequest()");
		try {

			unitFacade.updateSCLForUnit(unitId, true, "scl_update");
			unitUserFacade.updateUnitModel(unitId, true);
		} catch (UnitNotFoundException ex) {
			log.error("handleSCLRequest() runs into", ex);
			return false;
		} catch (Exception ex) {
			log.error("handleSCLRequest() runs into", ex);
			return false;
		}
		return true;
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
			InitialContext context = new InitialContext();
			this.unitUserFacade = (UnitUserLocal) context.lookup("rts/UnitUser/local");
			this.unitFacade = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");

		} catch (Exception e) {
			log.error("SCLEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}
	}

}
