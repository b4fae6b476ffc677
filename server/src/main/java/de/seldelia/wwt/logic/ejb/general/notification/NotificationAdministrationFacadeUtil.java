package de.seldelia.wwt.logic.ejb.general.notification;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Helper class for lookup of the EJB home interface.
 */
public class NotificationAdministrationFacadeUtil {

    private static NotificationAdministrationFacadeHome cachedRemoteHome = null;
    private static NotificationAdministrationFacadeLocalHome cachedLocalHome = null;

    /**
     * Opens a fresh InitialContext on each call and closes it in finally, even when lookup or
     * narrow throws. A null environment uses the default context settings.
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

    public static NotificationAdministrationFacadeHome getHome()
            throws NamingException {
        // The first successful lookup is kept in a static field and reused by later calls. A
        // failed lookup throws and leaves the field null, so the next call tries again.
        if (cachedRemoteHome == null) {
            cachedRemoteHome = (NotificationAdministrationFacadeHome) lookupHome(null,
                    NotificationAdministrationFacadeHome.COMP_NAME,
                    NotificationAdministrationFacadeHome.class);
        }

        return cachedRemoteHome;
    }

    /**
     * Please get this, if you plan to get the home-interface of this EJB.
     *
     * @param environment the hashtable with the environment, to use for the initial naming. lookup
     */
    public static NotificationAdministrationFacadeHome getHome(Hashtable environment)
            throws NamingException {
        // This overload is never cached, because its result depends on the environment passed in.
        return (NotificationAdministrationFacadeHome) lookupHome(environment,
                NotificationAdministrationFacadeHome.JNDI_NAME,
                NotificationAdministrationFacadeHome.class);
    }

    public static NotificationAdministrationFacadeLocalHome getLocalHome()
            throws NamingException {
        // The local home is cached the same way as the remote home, under its own field.
        if (cachedLocalHome == null) {
            cachedLocalHome = (NotificationAdministrationFacadeLocalHome) lookupHome(null,
                    NotificationAdministrationFacadeLocalHome.COMP_NAME,
                    NotificationAdministrationFacadeLocalHome.class);
        }

        return cachedLocalHome;
    }
}
