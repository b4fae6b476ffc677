/*
 * Finds TagPositionMapping home interfaces through JNDI. The no-argument getters cache the home
 * they find in static fields, so later calls skip the lookup. getHome(environment) looks up on
 * every call and caches nothing.
 */
package de.seldelia.wwt.logic.ejb.dataIn.rfid.persistence;

public class TagPositionMappingUtil
{
   private static TagPositionMappingHome cachedRemoteHome = null;
   private static TagPositionMappingLocalHome cachedLocalHome = null;

   /**
    * Opens an InitialContext with the given environment (null means default settings), looks up
    * the name and narrows it to the requested interface. The finally block closes the context even
    * when the lookup or the narrow throws.
    */
   private static Object lookupHome(final java.util.Hashtable environment, final String jndiName, final Class narrowTo)
        throws javax.naming.NamingException
   {
     // Obtain the initial JNDI context.
     final javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
     try {
       final Object objRef = initialContext.lookup(jndiName);
       return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
     } finally {
         initialContext.close();
     }
   }

	public static TagPositionMappingHome getHome()
	   throws javax.naming.NamingException
	{
	   // The lookup runs only while the field is null; if it throws, the field stays null and the
	   // next call tries again.
	   if (cachedRemoteHome==null) {
	      cachedRemoteHome = (TagPositionMappingHome) lookupHome(null, TagPositionMappingHome.COMP_NAME, TagPositionMappingHome.class);
	   }
	   return cachedRemoteHome;
	}


	public static TagPositionMappingHome getHome(final java.util.Hashtable environment)
		throws javax.naming.NamingException
	{
		// Uses JNDI_NAME rather than COMP_NAME and stores nothing, so each call opens and closes a
		// new context.
		return (TagPositionMappingHome) lookupHome(environment, TagPositionMappingHome.JNDI_NAME, TagPositionMappingHome.class);
	}


	public static TagPositionMappingLocalHome getLocalHome()
	   throws javax.naming.NamingException
	{
	   if (cachedLocalHome==null) {
	      cachedLocalHome = (TagPositionMappingLocalHome) lookupHome(null,TagPositionMappingLocalHome.COMP_NAME, TagPositionMappingLocalHome.class);
	   }
	   return cachedLocalHome;
	}

}
