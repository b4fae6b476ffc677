/*
 * Handles "CreatePlanedInfomanUpdate" by passing a unit id and a ScheduledInfomanUpdateValue sent
 * by the client to the facade, then returning the value the facade gives back.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

public class CreatePlanedInfomanUpdateHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

	@Override
	public Object execute(SimpleXMLRPCCall call) throws Exception {
	    
	    long unitId;
	    ScheduledInfomanUpdateValue updateValue;
	    
	    // Both parameters are cast directly; unitId must be present as a Long.
	    unitId = (Long) call.getParameter("unitId");
	    updateValue = (ScheduledInfomanUpdateValue) call.getParameter("updateValue");
	    
		ScheduledInfomanUpdateValue value = infomanConfigurationClientFacade.createPlanedInfomanUpdateValue(unitId, updateValue);
		return value;
	}

	@Override
	public String getMethodName() {
		return "CreatePlanedInfomanUpdate";
	}

}
