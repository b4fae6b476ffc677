/*
 * Looks up remote and local use group homes through JNDI, narrowing each result to the requested
 * interface. The no-argument getters cache their result in static fields, while the Hashtable
 * variant does a fresh lookup each time against the global name.
 */
package de.seldelia.wwt.logic.ejb.general.use.group;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class. Simplifies the (re)creation and caching of home interfaces
 */
public class UseGroupUtil {

   private static UseGroupHome cachedRemoteHome = null;
   private static UseGroupLocalHome cachedLocalHome = null;

   private static Object lookupHome( Hashtable environment, 
      String jndiName, Class narrowTo ) throws NamingException {
      
       InitialContext initialContext = new InitialContext( environment );       
       try
       {
           Object objRef = initialContext.lookup( jndiName );
           return PortableRemoteObject.narrow( objRef, narrowTo );

       }
       finally
       {
           // The context is closed even when the lookup or the narrowing throws.
           initialContext.close();
       }

   }

   public static UseGroupHome getHome() throws NamingException {
       // A failed lookup throws before assignment, leaving the cache null so the next call
       // retries.
       if ( cachedRemoteHome == null ) {
            cachedRemoteHome = (UseGroupHome) lookupHome( null, "java:comp/env/ejb/UseGroup", UseGroupHome.class );           
       }
       return cachedRemoteHome;
   }

   public static UseGroupHome getHome( Hashtable environment ) throws NamingException {
       // Its result is never stored, so the home cached by getHome() is unaffected.
       return (UseGroupHome) lookupHome( environment, "UseGroup", UseGroupHome.class );           
   }

   public static UseGroupLocalHome getLocalHome() throws NamingException {
       if ( cachedLocalHome == null ) {
            cachedLocalHome = (UseGroupLocalHome) lookupHome( null, "java:comp/env/ejb/UseGroupLocal", UseGroupLocalHome.class );
       }
       return cachedLocalHome;
   }   

}
