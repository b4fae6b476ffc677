/*
 * Looks up the remote and local home interfaces of the group bean through JNDI. The no-argument
 * getters use the component-scoped names and keep the result in static fields, so later calls
 * reuse the first lookup; getHome with an environment uses the global name and looks up anew on
 * every call.
 */
package de.seldelia.wwt.logic.ejb.general.geofencing;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class GeofGroupUtil {
	/* Home Cache */

	private static GeofGroupHome cachedRemoteHome = null;
	private static GeofGroupLocalHome cachedLocalHome = null;
	private static Object lookupHome( Hashtable environment, String jndiName, Class narrowTo) throws NamingException {
		InitialContext initialContext = new InitialContext(environment);

		try{
			Object objRef = initialContext.lookup(jndiName);
			// Portable narrowing lets the lookup result be cast to the home type even when it is
			// an RMI-IIOP stub.
			return PortableRemoteObject.narrow(objRef,narrowTo);
		} finally {
			// Closed in finally, so the context is released whether the lookup succeeds or throws.
			initialContext.close();
		} 
		}

	/* Get Home */

	public static GeofGroupHome 
	 getHome()
	throws NamingException {
		if (cachedRemoteHome == null){
			cachedRemoteHome= (GeofGroupHome) lookupHome(null, GeofGroupHome.COMP_NAME, 
					GeofGroupHome.class);
		} 
		return cachedRemoteHome;
		}
	public static GeofGroupHome 
		getHome( Hashtable environment ) 
		throws NamingException {
		return (GeofGroupHome) lookupHome( environment, GeofGroupHome.JNDI_NAME, 
			     GeofGroupHome.class );
		}

	/* Get Local Home 
	 * */
	public static GeofGroupLocalHome 
		getLocalHome() 
		throws NamingException {
		if (cachedLocalHome == null) {
			cachedLocalHome= (GeofGroupLocalHome) lookupHome(null, GeofGroupLocalHome.COMP_NAME, 
					GeofGroupLocalHome.class);
		} 
		return cachedLocalHome;
		} 

} // GeofGroupUtil
