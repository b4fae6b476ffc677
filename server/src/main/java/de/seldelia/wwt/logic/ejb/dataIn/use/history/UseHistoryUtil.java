/*
 * Looks up the UseHistory remote and local homes through JNDI. The no-argument getters store the
 * first successful result in a static field and return it from then on. getHome with an
 * environment looks up the global name again on every call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.history;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UseHistoryUtil {

	private static UseHistoryHome cachedRemoteHome=null;
	private static UseHistoryLocalHome cachedLocalHome=null;

   /**
    * Opens a context with the given environment, where null means the default one, narrows the
    * result for RMI-IIOP, and closes the context even when the lookup or the narrowing fails.
    */
   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
      throws NamingException
   {
      InitialContext initialContext = new InitialContext(environment);
      try {
         Object objRef = initialContext.lookup(jndiName);
         return PortableRemoteObject.narrow(objRef, narrowTo);
      } finally {
         initialContext.close();
      }
   }

	public static UseHistoryHome getHome()throws NamingException {
		if(cachedRemoteHome==null)
		{
			// A failed lookup throws before the field is assigned, so the next call tries again.
			cachedRemoteHome = (UseHistoryHome) lookupHome(null, UseHistoryHome.COMP_NAME, UseHistoryHome.class);
		}
		return cachedRemoteHome;
	}


	public static UseHistoryHome getHome(Hashtable environment)throws NamingException {
		return (UseHistoryHome) lookupHome(environment, UseHistoryHome.JNDI_NAME, UseHistoryHome.class);
	}


	public static UseHistoryLocalHome getLocalHome( )throws NamingException {
		if(cachedLocalHome==null)
		{
			cachedLocalHome = (UseHistoryLocalHome) lookupHome(null, UseHistoryLocalHome.COMP_NAME, UseHistoryLocalHome.class);
		}
		return cachedLocalHome;
	}


}
