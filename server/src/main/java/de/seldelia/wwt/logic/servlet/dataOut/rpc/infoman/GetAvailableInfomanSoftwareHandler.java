/*
 * Handles "GetAvailableInfomanSoftware". It takes no parameters and returns the list of available
 * software descriptions from a second facade, the setup facade, which init looks up after the base
 * lookups.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleXMLRPCCall;

import java.util.List;

import javax.naming.InitialContext;

/**
 * returns a well defined object: List<{@link InfomanSoftwareDescriptionValue}>
 *
 */
public class GetAvailableInfomanSoftwareHandler extends AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {
    
    /**
     * Looked up only in this class's init; execute uses it instead of the inherited configuration
     * facade.
     */
    private InfomanSetupFacadeRemote infomanSetupFacade;
    
    @Override
    public Object execute(SimpleXMLRPCCall call) throws Exception {
        
        List<InfomanSoftwareDescriptionValue> values = infomanSetupFacade.getAvailableInfomanSoftwareValues();
        return values;
    }

    @Override
    public String getMethodName() {
        return "GetAvailableInfomanSoftware";
    }
    
    @Override
    public void init() throws Exception {
        // Runs the base lookups first, so isDisabled keeps working for this handler.
        super.init();
        
        InitialContext context = new InitialContext();
        infomanSetupFacade = (InfomanSetupFacadeRemote) context.lookup("rts/InfomanSetupFacade/remote");
    }

}
