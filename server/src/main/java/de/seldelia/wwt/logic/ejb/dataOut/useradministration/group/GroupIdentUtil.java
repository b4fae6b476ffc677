package de.seldelia.wwt.logic.ejb.dataOut.useradministration.group;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GroupIdentUtil
{
   private static GroupIdentHome cachedRemoteHome = null;
   private static GroupIdentLocalHome cachedLocalHome = null;

  /**
   * Returns the GroupIdentHome interface of the GroupIdentBean bean, looked up with the default JNDI
   * settings and cached afterwards.
   */
   public static GroupIdentHome getHome()
      throws NamingException
   {
      if (cachedRemoteHome == null)
      {
         cachedRemoteHome = (GroupIdentHome) lookupHome(null,
               GroupIdentHome.COMP_NAME, GroupIdentHome.class);
      }
      return cachedRemoteHome;
   }

  /**
   * Returns the GroupIdentHome interface of the GroupIdentBean bean, looked up with the environment
   * passed as argument.
   */
   public static GroupIdentHome getHome (Hashtable environment)
      throws NamingException
   {
      return (GroupIdentHome) lookupHome(environment,
            GroupIdentHome.JNDI_NAME, GroupIdentHome.class);
   }

  /**
   * Returns the GroupIdentLocalHome interface of the GroupIdentBean bean, cached after the first lookup.
   */
   public static GroupIdentLocalHome getLocalHome()
      throws NamingException
   {
      if (cachedLocalHome == null)
      {
         cachedLocalHome = (GroupIdentLocalHome) lookupHome(null,
               GroupIdentLocalHome.COMP_NAME, GroupIdentLocalHome.class);
      }
      return cachedLocalHome;
   }


 private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
         throws NamingException
  {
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
}
