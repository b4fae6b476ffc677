/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): its REST interface under <server>/datasync, where the IDM's 4.6 adapter calls it
 * (DatasyncWebServiceClient), deployed with this server.
 */
package de.seldelia.datasync.rest;

import java.util.Collections;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("datasync")
public class DatasyncApplication extends Application {

	@Override
	public Set<Class<?>> getClasses() {
		return Collections.<Class<?>>singleton(DatasyncWebService.class);
	}
}
