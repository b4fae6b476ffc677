package de.seldelia.wwt.logic.ejb.dataIn.use.error;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for EJB's to get their home via
 * {link UseErrorHistoryUtil#getHome()}.
 */
public class UseErrorHistoryUtil
{
	/**
	 * Each field is filled on the first successful lookup and reused afterwards. A failed lookup
	 * leaves it null, so the next call tries again.
	 */
	private static UseErrorHistoryHome cachedRemoteHome = null;
	private static UseErrorHistoryLocalHome cachedLocalHome = null;

	/**
	 * COMP_NAME lies under java:comp/env, so the lookup works only inside a component whose
	 * descriptor declares the reference.
	 */
	private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
	throws NamingException
 	{
  		// Obtain the default initial JNDI context using
  		// the passed in environment or if null the default
  		// environment.
  		InitialContext initialContext = new InitialContext(environment);

  		try
	 	{
	 		// Look up the home interface object in JNDI.
    		// Note jndiName is an argument to this method.
	   		Object objRef = initialContext.lookup(jndiName);

   	 		// Narrow the reference to the
		    // appropriate type.
   	 		// Note narrowTo is an argument to this method.
   	 		return PortableRemoteObject.narrow(objRef, narrowTo);
		}
		finally
		{
			// Closed even when the lookup or the narrow throws.
			initialContext.close();
		}
	}

	public static UseErrorHistoryHome getHome()
		throws NamingException
	{
		if(cachedRemoteHome == null)
		{
			cachedRemoteHome = (UseErrorHistoryHome)lookupHome(null, UseErrorHistoryHome.COMP_NAME, UseErrorHistoryHome.class);
		}

		return cachedRemoteHome;
	}

	/**
	 * Not cached: each call performs a fresh lookup with the given environment.
	 */
	public static UseErrorHistoryHome getHome(Hashtable environment)
		throws NamingException
	{
		return (UseErrorHistoryHome)lookupHome(environment, UseErrorHistoryHome.JNDI_NAME, UseErrorHistoryHome.class);
	}

	public static UseErrorHistoryLocalHome getLocalHome()
		throws NamingException
	{
		if(cachedLocalHome == null)
		{
			// Local homes need no narrowing, but passing through narrow keeps one lookup path for
			// both kinds.
			cachedLocalHome = (UseErrorHistoryLocalHome)lookupHome(null, UseErrorHistoryLocalHome.COMP_NAME, UseErrorHistoryLocalHome.class);
		}

		return cachedLocalHome;
	}
}
