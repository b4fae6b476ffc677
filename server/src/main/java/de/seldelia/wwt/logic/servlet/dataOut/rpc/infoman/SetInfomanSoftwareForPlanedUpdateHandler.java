/*
 * RPC handler that reads a planned-update id and an infoman software id and has the inherited
 * configuration facade assign that software to the update; the call yields no result.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

public class SetInfomanSoftwareForPlanedUpdateHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

	@Override
	public Object execute(SimpleXMLRPCCall call) throws Exception {
		long planedUpdateId = (Long)call.getParameter("planedUpdateId");
		// Both ids must arrive as Long values; anything else fails the cast, and a missing one
		// fails on unboxing.
		long infomanSoftwareId = (Long)call.getParameter("infomanSoftwareId");
		infomanConfigurationClientFacade.setInfomanSoftwareForPlanedUpdate(planedUpdateId, infomanSoftwareId);
		return null;
	}

	@Override
	public String getMethodName() {
		return "SetInfomanSoftwareForPlanedUpdate";
	}

}
