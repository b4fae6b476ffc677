/*
 * RPC handler that takes a whole InfomanUpdate object from the call and passes it to the inherited
 * configuration facade to update the scheduled infoman update, returning no result.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

public class UpdateScheduledInfomanUpdateHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

	@Override
	public Object execute(SimpleXMLRPCCall call) throws Exception {
		// A missing parameter passes null on to the facade, since only a cast and no unboxing
		// happens here.
		InfomanUpdate updateValue = (InfomanUpdate) call.getParameter("updateValue");
		infomanConfigurationClientFacade.updateScheduledInfomanUpdate(updateValue);
		return null;
	}

	@Override
	public String getMethodName() {
		return "UpdateScheduledInfomanUpdateUpdate";
	}
	
}
