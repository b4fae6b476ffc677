/*
 * Handles "AddConfigurationToInfomanRemoteUpdate" by passing the update id, the unit id and the
 * old and new configuration byte arrays from the call straight to the configuration facade, with
 * no payload returned.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

public class AddConfigurationToInfomanRemoteUpdateHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {

    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        
        long updateId, unitId = 0l;
        byte[] oldConfig, newConfig = null;
        
        // updateId and unitId are unboxed from Long, so both must be present as Long values; the
        // configuration arrays are only cast and may be null.
        updateId = (Long) call.getParameter("updateId");
        unitId  = (Long) call.getParameter("unitId");
        oldConfig = (byte[]) call.getParameter("oldConfiguration");
        newConfig = (byte[]) call.getParameter("newConfiguration");
        
        infomanConfigurationClientFacade.addConfigurationToInfomanRemoteUpdate(updateId, unitId, oldConfig, newConfig);
        return null;
    }
    
    @Override
    public String getMethodName() {
        return "AddConfigurationToInfomanRemoteUpdate";
    }
}
