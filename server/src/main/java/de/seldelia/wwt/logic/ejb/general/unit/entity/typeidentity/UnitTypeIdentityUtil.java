/*
 * Locates the remote and local homes of the unit type identity entity through JNDI, using the name
 * constants declared on the home interfaces. Every public method goes through lookupHome, which
 * opens a context, looks up a name, narrows the result and closes the context. The no-argument
 * getters store their first result in static fields and return it afterwards. The environment
 * variant uses the plain name and looks the home up again on each call.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class UnitTypeIdentityUtil
{
    private static UnitTypeIdentityHome cachedRemoteHome = null;
    private static UnitTypeIdentityLocalHome cachedLocalHome = null;

    /**
     * A null environment makes InitialContext use the default environment. narrow throws
     * ClassCastException when the object found cannot become narrowTo, and the finally block
     * closes the context in every case.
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

    public static UnitTypeIdentityHome getHome() throws NamingException
    {
        // Only the first call does the lookup; later calls return the stored home without
        // consulting JNDI.
        if( cachedRemoteHome == null )
            cachedRemoteHome = ( UnitTypeIdentityHome ) lookupHome( null, UnitTypeIdentityHome.COMP_NAME, UnitTypeIdentityHome.class );
        return cachedRemoteHome;
    }

    public static UnitTypeIdentityHome getHome( Hashtable environment ) throws NamingException
    {
        // Never cached, because a different environment may resolve to a different home.
        return ( UnitTypeIdentityHome ) lookupHome( environment, UnitTypeIdentityHome.JNDI_NAME, UnitTypeIdentityHome.class );
    }

    public static UnitTypeIdentityLocalHome getLocalHome() throws NamingException
    {
        if( cachedLocalHome == null )
            cachedLocalHome = ( UnitTypeIdentityLocalHome ) lookupHome( null, UnitTypeIdentityLocalHome.COMP_NAME, UnitTypeIdentityLocalHome.class );
        return cachedLocalHome;
    }

}
