/*
 * Handles "GetInfomanSoftwareForPlanedUpdate" by looking up the software description for a planned
 * update id and returning it unchanged.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

public class GetInfomanSoftwareForPlanedUpdateHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        // The id must be sent as a Long; a missing one fails when it is unboxed.
        long planedUpdateId = (Long)call.getParameter("planedUpdateId");
        InfomanSoftwareDescriptionValue value = infomanConfigurationClientFacade.getInfomanSoftwareForPlanedUpdateValue(planedUpdateId);
        return value;
    }

    @Override
    public String getMethodName() {
        return "GetInfomanSoftwareForPlanedUpdate";
    }

}
