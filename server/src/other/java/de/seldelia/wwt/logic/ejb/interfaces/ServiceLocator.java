package de.seldelia.wwt.logic.ejb.interfaces;

import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeRemote;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.AccessControlSessionLocal;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.XMLResponseBuilderLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.FISMapFacadeRemote;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Looks up EJBs by JNDI name. Every getter may return null, so callers must check for it.
 */
public class ServiceLocator {

	private static final Log log = LogFactory.getLog(ServiceLocator.class);

	private static Object getEJB(String jndiName) {
		Object object = null;
		InitialContext ctx = null;

		try {
			// A fresh InitialContext is created for each lookup, and nothing is cached.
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
	 * provides a Reference to a Facade bean using the FISFacadeLocal interface.
	 * @return Reference to a Facade bean using the FISFacadeLocal interface
	 */
	public static FISFacadeLocal getFisFacade() {
		// The cast happens outside the try block. A bean bound under this name with a different
		// interface throws ClassCastException to the caller.
		return (FISFacadeLocal) getEJB("wwt/FISFacade/local");
	}

	/**
	 * obtains a Reference to a FISMapFacade bean using the FISMapFacadeRemote interface.
	 * @return a Reference to a FISMapFacade bean using the FISMapFacadeRemote interface
	 */
	public static FISMapFacadeRemote getFisMapFacade() {
		// Remote interface. Calls go through remote semantics even when the bean runs in the same
		// server.
		return (FISMapFacadeRemote) getEJB("wwt/FISMapFacade/remote");
	}


	/**
	 * obtains a Reference to a CustomScriptFacade bean using the CustomScriptFacadeLocal interface
	 * @return Reference to a CustomScriptFacade bean
	 */
	public static CustomScriptFacadeLocal getCustomScriptFacade() {
		return (CustomScriptFacadeLocal) getEJB("rts/CustomScriptFacade/local");
	}

	/**
	 * obtains a Reference to a ObservableFacade bean using the ObservableFacadeRemote interface
	 * @return Reference to a ObservableFacade bean
	 */
	public static ObservableFacadeRemote getObservableFacade() {
		return (ObservableFacadeRemote) getEJB("rts/ObservableFacade/remote");
	}

	/**
	 * obtains a Reference to a StandStateFacade bean using the StandStateFacadeLocal interface
	 * @return Reference to a StandStateFacade bean
	 */
	public static StandStateFacadeLocal getStandStateFacade() {
		return (StandStateFacadeLocal) getEJB("wwt/StandStateFacade/local");
	}
	
	/**
	 * obtains a Reference to a AccessControlSession bean using the AccessControlSessionLocal
	 * interface
	 * @return Reference to a AccessControlSession bean
	 */
	public static AccessControlSessionLocal getAccessControlSession() {
		return (AccessControlSessionLocal) getEJB("rts/AccessControlSession/local");
	}

	/**
	 * obtains a Reference to a XMLResponseBuilder bean using the XMLResponseBuilderLocal interface
	 * @return Reference to a XMLResponseBuilder bean
	 */
	public static XMLResponseBuilderLocal getXMLResponseBuilder() {
		return (XMLResponseBuilderLocal) getEJB("rts/XMLResponseBuilder/local");
	}

	/**
	 * obtains a Reference to a MaintenanceSession bean using the MaintenanceSessionLocal interface
	 * @return Reference to a MaintenanceSession bean
	 */
	public static MaintenanceSessionLocal getMaintenanceSession() {
		return (MaintenanceSessionLocal) getEJB("rts/MaintenanceSession/local");
	}
}
