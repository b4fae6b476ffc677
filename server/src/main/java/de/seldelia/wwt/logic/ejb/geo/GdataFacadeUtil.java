package de.seldelia.wwt.logic.ejb.geo;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a Utility class for GdataFacade.  This utility class uses a look-up 
 * by reference (cached) strategy: we don't look up the JNDI name
 * everytime (which would also work, but very inefficiently).
 * 
 */
public class GdataFacadeUtil
{
	/**
	 * Static caches shared by all callers, filled on first use and never cleared.
	 */
	private static GdataFacadeHome cachedRemoteHome = null;
   private static GdataFacadeLocalHome cachedLocalHome = null;
    
   /**
    * The context is always closed, even when lookup or narrow fails.
    */
   private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo )
      throws NamingException 
   {
      InitialContext initialContext = new InitialContext( environment );
      try 
      {
         Object objRef = initialContext.lookup( jndiName );
         return PortableRemoteObject.narrow( objRef, narrowTo);
      }
      finally 
      {
         initialContext.close();
      }
   }
   
   public static GdataFacadeHome getHome() throws NamingException 
   {
      // use cached value if possible
      if (cachedRemoteHome == null) 
      {
         // Uses the global JNDI_NAME, so no ejb reference in the caller's deployment is needed.
         cachedRemoteHome = (GdataFacadeHome) lookupHome( null,
            GdataFacadeHome.JNDI_NAME, GdataFacadeHome.class );
      }
      return cachedRemoteHome;
   }

	/**
	 * Use this method to pass special startup parameters.
	 */
      
	public static GdataFacadeHome getHome( Hashtable environment )
		throws NamingException 
	{
		// Not cached; every call performs a new lookup with the given environment.
		return (GdataFacadeHome) lookupHome( environment,
			GdataFacadeHome.JNDI_NAME, GdataFacadeHome.class );
	}

	/**
	 * Method for local beans
	 */

   public static GdataFacadeLocalHome getLocalHome() throws NamingException 
   {
      // use cached value if possible
      if (cachedLocalHome == null) 
      {
         // Cached separately from the remote home.
         cachedLocalHome = (GdataFacadeLocalHome) lookupHome( null,
            GdataFacadeLocalHome.JNDI_NAME, GdataFacadeLocalHome.class );
      }
      return cachedLocalHome;
   }
}
