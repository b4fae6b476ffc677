/*
 * Answers the version and time-zone REST calls. The version comes from the admin facade, looked up
 * once by JNDI in the constructor; the zone ID comes from the JVM default time zone.
 */
package de.seldelia.util.rest.server;

import de.seldelia.admin.ejb.AdminFacadeLocal;
import de.seldelia.util.rest.interfaces.ApplicationWebServiceClient;

import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Server side of ApplicationWebServiceClient: version and time zone of the server.
 */
public class ApplicationWebService implements ApplicationWebServiceClient {

	private final AdminFacadeLocal adminFacade;

	public ApplicationWebService() throws NamingException {
		adminFacade = (AdminFacadeLocal) new InitialContext().lookup(AdminFacadeLocal.JNDI_NAME);
	}

	@Override
	public String getVersion() {
		return adminFacade.getApplicationVersion();
	}

	@Override
	public String getTimeZoneID() {
		// Reads the JVM default on each call, so a changed default shows up in the next answer.
		return TimeZone.getDefault().getID();
	}
}
