/*
 * Base for the infoman RPC handlers. init looks up the remote infoman configuration client facade
 * through JNDI and fetches the infoman configuration service from the ServiceFactory. isDisabled
 * reports that service's client switch. Subclasses use the facade in execute; a subclass that
 * overrides init must call super.init, or both fields stay null.
 */
package de.seldelia.wwt.logic.servlet.dataOut.rpc.infoman;

import de.seldelia.rts.configuration.infoman.InfomanConfigurationServiceMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanConfigurationClientFacadeRemote;
import de.seldelia.wwt.logic.servlet.dataOut.rpc.SimpleRPCHandler;

import javax.naming.InitialContext;

public abstract class AbstractInfomanConfigurationRPCHandler implements SimpleRPCHandler {
    
    protected InfomanConfigurationClientFacadeRemote infomanConfigurationClientFacade;
    protected InfomanConfigurationServiceMBean infomanConfigurationService;
    
    /**
     * Obtain all the required service facades for committing data from client
     * to the server and accessing the server vice versa.
     */
    @Override
    public void init() throws Exception {
        
        InitialContext context = new InitialContext();
        infomanConfigurationClientFacade = (InfomanConfigurationClientFacadeRemote) context.lookup("rts/InfomanConfigurationClientFacade/remote");
        infomanConfigurationService = (InfomanConfigurationServiceMBean) ServiceFactory.getInstance().getService(InfomanConfigurationServiceMBean.class);
    }
    
    /**
     * Check if plugin is disabled
     */
    @Override
    public boolean isDisabled(){
        return infomanConfigurationService.isClientsDisabled();
    }


}
