package de.seldelia.wwt.logic.ejb.general.notification;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for lookup of the EJB home interface.
 */
public class NotificationUtil {

    private static NotificationHome cachedRemoteHome = null;
    private static NotificationLocalHome cachedLocalHome = null;

    /**
     * Opens a fresh InitialContext for each lookup and closes it in finally, even if lookup or
     * narrow throws.
     */
    private static Object lookupHome(Hashtable environment, String jndiName, Class narrowTo)
            throws NamingException {
        // Obtain the default initial JNDI context.
        InitialContext initialContext = new InitialContext(environment);

        try {
            // Look up the home interface using its JNDI name.
            Object objRef = initialContext.lookup(jndiName);

            // Narrow the reference to the requested home type.
            return PortableRemoteObject.narrow(objRef, narrowTo);
        } finally {
            initialContext.close();
        }
    }

    public static NotificationHome getHome()
            throws NamingException {
        // The first successful lookup is cached in a static field. After a failure the field stays
        // null and the lookup is retried.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (NotificationHome) lookupHome(null,
                    NotificationHome.COMP_NAME,
                    NotificationHome.class);
        }

        return cachedRemoteHome;
    }

    /**
     * Please get this, if you plan to get the home-interface of this EJB.
     *
     * @param environment the hashtable with the environment, to use for the initial naming. lookup
     */
    public static NotificationHome getHome(Hashtable environment)
            throws NamingException {
        // Not cached, because the result depends on the environment supplied.
        return (NotificationHome) lookupHome(environment,
                NotificationHome.JNDI_NAME,
                NotificationHome.class);
    }

    public static NotificationLocalHome getLocalHome()
            throws NamingException {
        if (cachedLocalHome == null) {
            cachedLocalHome = (NotificationLocalHome) lookupHome(null,
                    NotificationLocalHome.COMP_NAME,
                    NotificationLocalHome.class);
        }

        return cachedLocalHome;
    }
}
