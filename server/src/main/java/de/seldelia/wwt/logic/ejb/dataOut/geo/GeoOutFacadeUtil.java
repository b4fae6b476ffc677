/*
 * Finds the GeoOutFacade homes through JNDI. Each public getter goes through lookupHome, which
 * opens an InitialContext, looks up the name, narrows the result to the requested home interface
 * and closes the context. The getters without arguments keep the first result in a static field
 * and reuse it on later calls. The variant taking an environment looks the home up again on every
 * call.
 */
package de.seldelia.wwt.logic.ejb.dataOut.geo;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

//----------------------------------------------------------------------- GeoOutFacadeUtil

public class GeoOutFacadeUtil
{

//----------------------------------------------------------------------------- private

private static GeoOutFacadeHome cachedRemoteHome = null;
private static GeoOutFacadeLocalHome cachedLocalHome = null;

//----------------------------------------------------------------------------- lookupHome()

/**
 * perform a lookup and narrow the result to the requested type
 */
private static Object lookupHome(final Hashtable environment,  final String jndiName, final Class narrowTo) throws NamingException
{
	final InitialContext initialContext = new InitialContext( environment );
	try
	{
		final Object objRef = initialContext.lookup( jndiName );
		return PortableRemoteObject.narrow( objRef, narrowTo );
	}
	finally
	{
		// Runs whether lookup or narrow succeeds or throws, so the context is closed in every
		// case.
		initialContext.close();
	}
}

//----------------------------------------------------------------------------- getHome()

public static GeoOutFacadeHome getHome() throws NamingException
{
	// Only a successful lookup fills the field; if the lookup throws, the field stays null and the
	// next call tries again.
	if( cachedRemoteHome == null )
		cachedRemoteHome = ( GeoOutFacadeHome )lookupHome( null, GeoOutFacadeHome.JNDI_NAME, GeoOutFacadeHome.class );
	return cachedRemoteHome;	
}

//----------------------------------------------------------------------------- getHome()

public static GeoOutFacadeHome getHome( final Hashtable environment ) throws NamingException
{
	// Not cached, since the result depends on the given environment.
	return ( GeoOutFacadeHome )lookupHome( environment, GeoOutFacadeHome.JNDI_NAME, GeoOutFacadeHome.class );
}

//----------------------------------------------------------------------------- getLocalHome()

public static GeoOutFacadeLocalHome getLocalHome() throws NamingException
{
	if( cachedLocalHome == null )
		cachedLocalHome = ( GeoOutFacadeLocalHome )lookupHome( null, GeoOutFacadeLocalHome.JNDI_NAME, GeoOutFacadeLocalHome.class );

	return cachedLocalHome;	
}

}
//----------------------------------------------------------------------- GeoOutFacadeUtil
