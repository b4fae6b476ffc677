package de.seldelia.util.rest.server;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

/**
 * The REST services of the server under &lt;server&gt;/admin:
 * the server side of the interfaces in de.seldelia.util.rest.interfaces that the IDM client calls.
 */
@ApplicationPath("admin")
public class AdminApplication extends Application {

	@Override
	public Set<Class<?>> getClasses() {
		Set<Class<?>> classes = new HashSet<Class<?>>();
		classes.add(UnitWebService.class);
		classes.add(UseUserWebService.class);
		classes.add(ApplicationWebService.class);
		classes.add(PathWebService.class);
		return classes;
	}
}
