/*
 * Handles "BeginInfomanUpdate" by passing the unit id and the old and new configuration bytes to
 * the facade, then returning the long the facade produces.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

public class BeginInfomanUpdateHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        
        long unitId = 0l;
        byte[] oldConfig, newConfig = null;
        
        // unitId must arrive as a Long; a missing value fails when it is unboxed.
        unitId  = (Long) call.getParameter("unitId");
        oldConfig = (byte[]) call.getParameter("oldConfiguration");
        newConfig = (byte[]) call.getParameter("newConfiguration");
        
        long value = infomanConfigurationClientFacade.beginInfomanUpdate(unitId, oldConfig, newConfig);
        return value;
    }

    @Override
    public String getMethodName() {
        return "BeginInfomanUpdate";
    }

}
