/*
 * Local home through which callers in the same container get the local view of the real-time
 * object server connector facade; create() may fail with CreateException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.stands;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface GSRealTimeObjectServerConnectorFacadeLocalHome extends EJBLocalHome {    
	 
	 /**
	  * Environment-scoped name under java:comp/env, which the Util class uses for its cached local
	  * lookup.
	  */
	 public final static String COMP_NAME="java:comp/env/ejb/GSRealTimeObjectServerConnectorFacadeLocal";
	 
	 public final static String JNDI_NAME="GSRealTimeObjectServerConnectorFacadeLocal";

	 /**
	 * @return de.seldelia.wwt.logic.ejb.dataIn.stands.GSRealTimeObjectServerConnectorFacadeLocal
	 * @throws javax.ejb.CreateException
	 */
	public GSRealTimeObjectServerConnectorFacadeLocal create( )
	throws CreateException;
}
