package de.seldelia.wwt.logic.ejb.dataIn.notify.history;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * @generated
 */
public class NotifyHistoryUtil
{ 
   
   private static de.seldelia.wwt.logic.ejb.dataIn.notify.history.NotifyHistoryHome cachedRemoteHome = null;
   private static de.seldelia.wwt.logic.ejb.dataIn.notify.history.NotifyHistoryLocalHome cachedLocalHome = null;

   private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
         throws NamingException
   {
      // Obtain initial context
      InitialContext initialContext = new InitialContext(environment);
      try
      {
         Object objRef = initialContext.lookup(jndiName);
         return PortableRemoteObject.narrow(objRef, narrowTo);
      }

      finally
      {
         initialContext.close();
      }
   }
   
   /**
    * @generated
    */
   public static NotifyHistoryHome getHome() throws NamingException
   {
      if (cachedRemoteHome == null)
      {
         cachedRemoteHome = (NotifyHistoryHome)lookupHome(null, "NotifyHistory", NotifyHistoryHome.class);
      }
      return cachedRemoteHome;
   }
   


   
   public static NotifyHistoryHome getHome(Hashtable environment)
        throws NamingException
   {
     return (NotifyHistoryHome)lookupHome(environment, "NotifyHistory", NotifyHistoryHome.class);
   }

   /**
    * @generated
    */
   public static NotifyHistoryLocalHome getLocalHome() throws NamingException
   {
      if (cachedLocalHome == null)
      {
         cachedLocalHome = (NotifyHistoryLocalHome) lookupHome(null,"NotifyHistoryLocal", NotifyHistoryLocalHome.class);
      }

      return cachedLocalHome;
   }

}
