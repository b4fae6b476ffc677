/*
 * RPC handler that reads a planned-update id and has the inherited configuration facade remove the
 * infoman software assigned to that update, returning no result.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

public class RemoveInfomanSoftwareFromPlanedUpdateHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

	@Override
	public Object execute(SimpleXMLRPCCall call) throws Exception {
		// A missing parameter fails on unboxing with a NullPointerException; a value that is not a
		// Long fails the cast.
		long planedUpdateId = (Long)call.getParameter("planedUpdateId");
		infomanConfigurationClientFacade.removeInfomanSoftwareFromPlanedUpdate(planedUpdateId);
		return null;
	}

	@Override
	public String getMethodName() {
		return "RemoveInfomanSoftwareFromPlanedUpdate";
	}
	
}
