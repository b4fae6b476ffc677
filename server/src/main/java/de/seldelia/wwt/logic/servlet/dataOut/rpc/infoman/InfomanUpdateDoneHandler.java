/*
 * Handles "InfomanUpdateDone" by telling the facade whether the update with the given id
 * succeeded, with no payload returned.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

public class InfomanUpdateDoneHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        
        // Both values are unboxed, so successful and updateId must be present as a Boolean and a
        // Long.
        boolean successful = (Boolean) call.getParameter("successful");
        long updateId = (Long) call.getParameter("updateId");
        infomanConfigurationClientFacade.infomanUpdateDone(successful, updateId);
        return null;   
    }

    @Override
    public String getMethodName() {
        return "InfomanUpdateDone";
    }

}
