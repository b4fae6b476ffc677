/*
 * Finds the helper entity's remote and local homes through JNDI. lookupHome opens an
 * InitialContext with the given environment, looks up the name, narrows the result to the
 * requested class and always closes the context. The parameterless getHome and getLocalHome store
 * the first home found in a static field and reuse it afterwards. getHome with an environment
 * performs a new lookup on every call.
 */
package de.seldelia.wwt.logic.ejb.dataIn.statepersist;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class StateHistoryHelperUtil {
            private static StateHistoryHelperHome cachedRemoteHome = null;
            private static StateHistoryHelperLocalHome cachedLocalHome = null;
      
                  private static Object lookupHome(
                        java.util.Hashtable environment,
                        String jndiName,
                        Class narrowTo)
                        throws NamingException {
            // Obtain initial context
            InitialContext initialContext = new InitialContext(environment);
            
            try {
                Object objRef = initialContext.lookup(jndiName);
                
                // Narrowing through PortableRemoteObject is needed for RMI-IIOP remote references
                // before the callers cast the result to the home type.
                return PortableRemoteObject
                    .narrow(objRef, narrowTo);
            } finally {
                // Closing in finally releases the context even when the lookup or narrow throws.
                initialContext.close();
            }
        }

        public static StateHistoryHelperHome getHome()
                throws NamingException {
            // Null means no lookup has succeeded yet. A failed lookup throws before the
            // assignment, so the next call tries again.
            if (cachedRemoteHome == null) {
                cachedRemoteHome = (StateHistoryHelperHome) lookupHome(null, StateHistoryHelperHome.JNDI_NAME, StateHistoryHelperHome.class);
            }
            return cachedRemoteHome;
        }

            public static StateHistoryHelperHome getHome(java.util.Hashtable environment) throws NamingException {
                  return (StateHistoryHelperHome) lookupHome(environment, StateHistoryHelperHome.JNDI_NAME, StateHistoryHelperHome.class);
            }
      
            public static StateHistoryHelperLocalHome getLocalHome() throws NamingException {
                  if (cachedLocalHome == null) {
                        cachedLocalHome = (StateHistoryHelperLocalHome) lookupHome(null, StateHistoryHelperLocalHome.JNDI_NAME, StateHistoryHelperLocalHome.class);
                  }
                  return cachedLocalHome;
            }
      
}
