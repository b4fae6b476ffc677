/*
 * Handles "GetCurrentInfomanSetup" by fetching the current setup for a unit id from the facade. A
 * unit the server does not know yields a null result and a warning rather than an error.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

import javax.ejb.ObjectNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GetCurrentInfomanSetupHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {
    
    private static final Log log = LogFactory.getLog(GetCurrentInfomanSetupHandler.class);
    
    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        CurrentInfomanSetupValue value = null;
        // unitId must be present as a Long, or unboxing fails before the facade is called.
        long unitId = (Long) call.getParameter("unitId");

        
        try {
            // Only ObjectNotFoundException is absorbed; any other exception from the facade
            // propagates to the caller.
            value = infomanConfigurationClientFacade.getCurrentInfomanSetupValue(unitId);
        } catch (ObjectNotFoundException ex) {
            // if some IMUnit does not exist on server it makes no sense to abort the program,
            // the client gets no setup and continues.
            if (log.isWarnEnabled()) {
                log.warn("No current infoman setup available for unitID: " + unitId);
            }
        }
        return value;
    }

    @Override
    public String getMethodName() {
        return "GetCurrentInfomanSetup";
    }

}
