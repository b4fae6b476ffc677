package de.seldelia.util.rest.interfaces;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

/**
 * This interface covers the general information on the Seldelia application for internal clients
 */
@Path("application")
@Produces({"application/xml", "application/json" })
@Consumes({"application/xml", "application/json" })
public interface ApplicationWebServiceClient {

	/**
	 * getVersion
	 * @return the version of the server application, e.g. "4.8.1"
	 */
	@GET
	@Path("version")
	@Produces("text/plain")
	String getVersion();

	/**
	 * getTimeZoneID
	 * @return the ID of the time zone the server runs in, e.g. "Europe/Berlin"
	 */
	@GET
	@Path("timeZoneID")
	@Produces("text/plain")
	String getTimeZoneID();
}
