package de.seldelia.wwt.logic.ejb.geo;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a Utility class for GeoOutFacade.  This utility class uses a look-up by reference (cached) strategy: we don't look up the JNDI name
 * everytime (which would also work, but very inefficiently).
 * 
 */
public class GeoOutFacadeUtil 
{
	/**
	 * Static caches shared by all callers, filled on first use and never cleared.
	 */
	private static GeoOutFacadeHome cachedRemoteHome = null;
   private static GeoOutFacadeLocalHome cachedLocalHome = null;
    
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
   
   public static GeoOutFacadeHome getHome() throws NamingException 
   {
      // use cached value if possible
      if (cachedRemoteHome == null) 
      {
         // Uses the global JNDI_NAME. Concurrent first calls may each look up; the last assignment
         // is kept.
         cachedRemoteHome = (GeoOutFacadeHome) lookupHome( null,
            GeoOutFacadeHome.JNDI_NAME, GeoOutFacadeHome.class );
      }
      return cachedRemoteHome;
   }

	/**
	 * Use this method to pass special startup parameters.
	 */
      
	public static GeoOutFacadeHome getHome( Hashtable environment )
		throws NamingException 
	{
		// Not cached; every call performs a new lookup, for example with other server properties.
		return (GeoOutFacadeHome) lookupHome( environment,
			GeoOutFacadeHome.JNDI_NAME, GeoOutFacadeHome.class );
	}

	/**
	 * Method for local beans
	 */

   public static GeoOutFacadeLocalHome getLocalHome() throws NamingException 
   {
      // use cached value if possible
      if (cachedLocalHome == null) 
      {
         // Cached separately from the remote home.
         cachedLocalHome = (GeoOutFacadeLocalHome) lookupHome( null,
            GeoOutFacadeLocalHome.JNDI_NAME, GeoOutFacadeLocalHome.class );
      }
      return cachedLocalHome;
   }
}
