/*
 * Locates the home interfaces of the UnitModel entity through JNDI. Every public method goes
 * through lookupHome, which opens a naming context, looks up a name, narrows the result to the
 * requested home type and closes the context. The two no-argument getters keep their first result
 * in static fields and return it on later calls. The environment variant looks the home up again
 * on each call.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.model;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UnitModelUtil
{
    private static UnitModelHome cachedRemoteHome = null;
    private static UnitModelLocalHome cachedLocalHome = null;

    /**
     * A null environment makes InitialContext use the default environment. The finally block
     * closes the context whether the lookup and narrow succeed or throw.
     */
    private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo )
        throws NamingException
    {
        InitialContext initialContext = new InitialContext( environment );
        try
        {
            Object objRef = initialContext.lookup( jndiName );

            return PortableRemoteObject.narrow( objRef, narrowTo );

        }
        finally
        {
            initialContext.close();
        }
    }

    public static UnitModelHome getHome() throws NamingException
    {
        // Only the first call does the lookup under the component environment name; later calls
        // return the stored home.
        if( cachedRemoteHome == null )
            cachedRemoteHome = ( UnitModelHome ) lookupHome( null, "java:comp/env/ejb/UnitModel", UnitModelHome.class );
        return cachedRemoteHome;
    }

    public static UnitModelHome getHome( Hashtable environment ) throws NamingException
    {
        // Uses the plain global name instead of the component environment name and caches nothing,
        // because the result depends on the environment passed in.
        return ( UnitModelHome ) lookupHome( environment, "UnitModel", UnitModelHome.class );
    }

    public static UnitModelLocalHome getLocalHome() throws NamingException
    {
        if( cachedLocalHome == null )
            cachedLocalHome = ( UnitModelLocalHome ) lookupHome( null, "java:comp/env/ejb/UnitModelLocal", UnitModelLocalHome.class );
        return cachedLocalHome;
    }

}
