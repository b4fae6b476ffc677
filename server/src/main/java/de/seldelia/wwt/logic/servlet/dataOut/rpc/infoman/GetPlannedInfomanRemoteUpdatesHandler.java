/*
 * Handles "GetPlannedInfomanRemoteUpdates" by returning the facade's collection of scheduled
 * update values for the given unit id.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

import java.util.Collection;

public class GetPlannedInfomanRemoteUpdatesHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        // unitId must be present as a Long; a missing one fails when it is unboxed.
        long unitId = (Long) call.getParameter("unitId");
        Collection<ScheduledInfomanUpdateValue> value = infomanConfigurationClientFacade.getPlannedInfomanRemoteUpdateValues(unitId);
        return value;   
    }

    @Override
    public String getMethodName() {
        return "GetPlannedInfomanRemoteUpdates";
    }

}
