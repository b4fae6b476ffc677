package de.seldelia.wwt.logic.ejb.general.version;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This is a Utility class for WwtVersion.  This utility class uses a look-up by reference (cached) strategy: we don't look up the JNDI name
 * everytime (which would also work, but very inefficiently).
 */
public class WwtVersionUtil 
{
	/**
	 * Static caches shared by every caller in this class loader. They are filled on first use and
	 * never reset.
	 */
	private static WwtVersionHome cachedRemoteHome = null;
   private static WwtVersionLocalHome cachedLocalHome = null;
    
   /**
    * Opens a context per lookup and always closes it, even when the lookup or narrow throws.
    */
   private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo )
      throws NamingException 
   {
      // A null environment gives the default initial context.
      InitialContext initialContext = new InitialContext( environment );
      try 
      {
         Object objRef = initialContext.lookup( jndiName );
         // narrow is needed for remote references obtained over RMI-IIOP; a plain cast can fail
         // there.
         return PortableRemoteObject.narrow( objRef, narrowTo);
      }
      finally 
      {
         initialContext.close();
      }
   }
   
   public static WwtVersionHome getHome() throws NamingException 
   {
      // use cached value if possible
      if (cachedRemoteHome == null) 
      {
         // Looks up COMP_NAME, so this only works inside a component that declares the
         // ejb/WwtVersion reference. Two threads may both do the first lookup; the last assignment
         // is kept.
         cachedRemoteHome = (WwtVersionHome) lookupHome( null,
            WwtVersionHome.COMP_NAME, WwtVersionHome.class );
      }
      return cachedRemoteHome;
   }

	/**
	 * Use this method to pass special startup parameters.
	 */
      
	public static WwtVersionHome getHome( Hashtable environment )
		throws NamingException 
	{
		// Never cached: each call does a fresh lookup with the given environment, for example
		// against another server.
		return (WwtVersionHome) lookupHome( environment,
			WwtVersionHome.JNDI_NAME, WwtVersionHome.class );
	}

	/**
	 * Method for local beans
	 */

   public static WwtVersionLocalHome getLocalHome() throws NamingException 
   {
      // use cached value if possible
      if (cachedLocalHome == null) 
      {
         // Same caching as the remote home, kept separately.
         cachedLocalHome = (WwtVersionLocalHome) lookupHome( null,
            WwtVersionLocalHome.COMP_NAME, WwtVersionLocalHome.class );
      }
      return cachedLocalHome;
   }

}
