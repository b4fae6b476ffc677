package de.seldelia.wwt.logic.ejb.interfaces;

import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeRemote;
import de.seldelia.wwt.logic.ejb.dataOut.tenant.TenantAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.AccessControlSessionLocal;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.XMLResponseBuilderLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISMapFacadeRemote;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Looks up EJBs via JNDI.
 */
public class ServiceLocator {

    /** The Constant log. */
    private static final Log log = LogFactory.getLog(ServiceLocator.class);

    /**
     * Gets the ejb.
     * 
     * @param jndiName
     *            the jndi name
     * @return the ejb
     */
    private static Object getEJB(final String jndiName) {
        // Any lookup failure is only logged and null is returned. Every getter below can therefore
        // return null, and callers must check for it.
        Object object = null;
        InitialContext ctx = null;
        try {
        	// A new InitialContext is created on every call; no lookup result is cached.
        	ctx = new InitialContext();
            object = ctx.lookup(jndiName);
        } catch (Exception e) {
            log.error("getEJB runs into ", e);
        } finally {
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (Exception e) {
                    log.error("getEJB could not close context ", e);
                }
            }
        }
        return object;
    }

    /**
     * Gets the fis facade.
     * 
     * @return the fis facade
     */
    public static FISFacadeLocal getFisFacade() {
        // The cast throws ClassCastException if the name is bound to an object that does not
        // implement this interface. The "wwt/" and "rts/" prefixes and the "/local" and "/remote"
        // suffixes must match the names the beans are bound under.
        return (FISFacadeLocal) getEJB("wwt/FISFacade/local");
    }

    /**
     * Gets the fis map facade.
     * 
     * @return the fis map facade
     */
    public static FISMapFacadeRemote getFisMapFacade() {
        // This getter returns the remote view, unlike the local views returned by most of the
        // others.
        return (FISMapFacadeRemote) getEJB("wwt/FISMapFacade/remote");
    }

    /**
     * Gets the custom script facade.
     * 
     * @return the custom script facade
     */
    public static CustomScriptFacadeLocal getCustomScriptFacade() {
        return (CustomScriptFacadeLocal) getEJB("rts/CustomScriptFacade/local");
    }

    /**
     * Gets the observable facade.
     * 
     * @return the observable facade
     */
    public static ObservableFacadeRemote getObservableFacade() {
        return (ObservableFacadeRemote) getEJB("rts/ObservableFacade/remote");
    }

    /**
     * Gets the stand state facade.
     * 
     * @return the stand state facade
     */
    public static StandStateFacadeLocal getStandStateFacade() {
        return (StandStateFacadeLocal) getEJB("wwt/StandStateFacade/local");
    }

    /**
     * Gets the current state facade.
     * 
     * @return the current state facade
     */
    public static CurrentStateFacadeLocal getCurrentStateFacade() {
        return (CurrentStateFacadeLocal) getEJB("rts/CurrentStateFacade/local");
    }

    /**
     * @return the access control session
     */
    public static AccessControlSessionLocal getAccessControlSession() {
        return (AccessControlSessionLocal) getEJB("rts/AccessControlSession/local");
    }
    
    /**
     * @return the XML response builder
     */
    public static XMLResponseBuilderLocal getXMLResponseBuilder() {
        return (XMLResponseBuilderLocal) getEJB("rts/XMLResponseBuilder/local");
    }

    /**
     * @return the maintenance session
     */
    public static MaintenanceSessionLocal getMaintenanceSession() {
        return (MaintenanceSessionLocal) getEJB("rts/MaintenanceSession/local");
    }

	/**
	 * Returns null if the lookup fails, like every getter here.
	 */
	public static StandAdminFacadeLocal getStandAdminFacade() {
		return (StandAdminFacadeLocal) getEJB("rts/StandAdminFacade/local");
	}

	public static AreaInFacadeLocal getareaInFacade() {
		return (AreaInFacadeLocal) getEJB("rts/AreaInFacade/local");
	}

	public static TenantAdminFacadeLocal getTenantAdminFacade() {
		return (TenantAdminFacadeLocal) getEJB("rts/TenantAdminFacade/local");
	}
}
