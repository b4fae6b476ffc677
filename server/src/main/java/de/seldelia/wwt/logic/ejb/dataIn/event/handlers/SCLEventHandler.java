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

public class SCLEventHandler implements IEventHandler {
	
	/** Logger */
	private static final Log log = LogFactory.getLog(SCLEventHandler.class);
	
	/** Contains unit user related business logic */
	private UnitUserLocal unitUserFacade;
	
	private UnitFacadeLocal unitFacade;

	@Override
	public EventResult handleEvent(Properties event, EventResponse eventResponse, 
			EventInfo eventInfo, ArrayList<SerializableEventWrapper>  eventWrappers) {
		
		EventResult result = EventResult.SUCCESS;
		
		// The "req" value must equal "scl" exactly; the comparison is case-sensitive.
		if (event.containsKey("req") && event.getProperty("req").equals("scl")) {
			
			// Handle request to server to send SCL entries
			int numUnits = eventInfo.unitIds.length;
			for(int i = 0; i != numUnits; i++) {
				// The loop stops at the first unit that reports failure. handleSCLRequest catches
				// every exception and returns false when one occurs.
				if (!handleSCLRequest(eventInfo.unitIds[i])) {
					result = EventResult.ERROR;
					break;
				}
			}
			
			// check if additionally a SCL update for the test unit is needed.
			if(numUnits != 0 && EventHandlerUtil.isTestEvent(event) && !eventInfo.serverGenerated) {
				// check whether it is necessary to start SCL update
				if(unitFacade.isSCLUpdateNecessary(eventInfo.unitIds[0])) {
					EventPayload payload = unitFacade.startSCLUpdate(eventInfo.unitIds[0]);
					eventResponse.addPayload(payload);
				}
			}
		}
		return result;
	}

	protected boolean handleSCLRequest(long unitId) {
		
		log.trace("handleSCLRequest()");
		
		try {
			// update SCL entries of the unit
			unitFacade.updateSCLForUnit(unitId, true, "scl_update");
			
			// update the current unit model
			unitUserFacade.updateUnitModel(unitId, true);
		}
		 catch (UnitNotFoundException ex) {
			 log.error("handleSCLRequest() runs into", ex);
			 return false;
		 }
		 catch (Exception ex) {
			log.error("handleSCLRequest() runs into", ex);
			return false;
		}	
		return true;
	}

	@Override
	public void initialize() {

		try {
			InitialContext context = new InitialContext();
			unitUserFacade = (UnitUserLocal)context.lookup("rts/UnitUser/local");
			unitFacade = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
			
		} catch(Exception e) {
			log.error("SCLEventHandler() runs into", e);
			throw new EJBException("EJB reference problem", e);
		}	
	}

}
