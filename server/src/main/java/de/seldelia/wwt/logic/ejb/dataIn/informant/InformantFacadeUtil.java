/*
 * Looks up the InformantFacade home interfaces in JNDI. Every public method goes through
 * lookupHome. The two no-argument methods resolve the java:comp/env name once and keep the home in
 * a static field. getHome with an environment resolves the global JNDI_NAME on every call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.informant;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * A utility class for Enterprise Bean: InformantFacade
 */
public class InformantFacadeUtil {

	private static InformantFacadeHome cachedRemoteHome=null;
	private static InformantFacadeLocalHome cachedLocalHome=null;

	/**
	 * A null environment gives the default initial context. The context is closed in the finally
	 * block even when lookup or narrow throws.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
		throws NamingException
	{
		InitialContext initialContext=new InitialContext(environment);

		try {
			Object objRef =initialContext.lookup(jndiName);
	
			return PortableRemoteObject.narrow(objRef,narrowTo);
		} finally {
			initialContext.close();
		}
	
	}

	public static InformantFacadeHome getHome()
		throws NamingException
	{
		// If the lookup throws, the field stays null, so the next call tries the lookup again.
		if (cachedRemoteHome ==null) {
			cachedRemoteHome =(InformantFacadeHome)lookupHome(null,InformantFacadeHome.COMP_NAME, InformantFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static InformantFacadeHome getHome(Hashtable environment)
		throws NamingException
	{
		return (InformantFacadeHome)lookupHome(environment,InformantFacadeHome.JNDI_NAME, InformantFacadeHome.class);
	}

    public static InformantFacadeLocalHome getLocalHome()
		throws NamingException
	{
        if (cachedLocalHome ==null) {
            cachedLocalHome =(InformantFacadeLocalHome)lookupHome(null,InformantFacadeLocalHome.COMP_NAME, InformantFacadeLocalHome.class);
        }
        return cachedLocalHome;
    }
}
