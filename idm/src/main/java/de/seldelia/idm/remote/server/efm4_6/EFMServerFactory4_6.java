/*
 * Picks and creates the client for servers reporting version 4.6 or later. canHandleVersion
 * accepts a version whose major part is above 4, or is 4 with a minor part of at least 6.
 * createInstance registers RESTEasy's built-in providers once before it returns a new
 * EFMServer4_6.
 */
package de.seldelia.idm.remote.server.efm4_6;

import de.seldelia.idm.remote.server.api.EFMServer;
import de.seldelia.idm.remote.server.api.EFMServerFactory;
import de.seldelia.idm.remote.server.efm4_6.impl.EFMServer4_6;

import org.apache.commons.lang.StringUtils;
import org.jboss.resteasy.plugins.providers.RegisterBuiltin;
import org.jboss.resteasy.spi.ResteasyProviderFactory;

public class EFMServerFactory4_6 implements EFMServerFactory {

	private static boolean restServiceRegistered = false;
	
	@Override
	public String getName() {
		return ">= 4.6.0";
	}

	@Override
	public EFMServer createInstance() {
		if (!restServiceRegistered) {
			// The flag is tested again inside the lock, so two threads that both pass the outer
			// test on this factory register the providers only once.
			synchronized (this) {
				if (!restServiceRegistered) {
					RegisterBuiltin.register(ResteasyProviderFactory.getInstance());
					restServiceRegistered = true;
				}
			}
		}
		return new EFMServer4_6();
	}
	
	@Override
	public boolean canHandleVersion(final String version) {
		try {
			// For example "4.6.2" gives 4 and 6 and is accepted, "4.5" is rejected, and "5" is
			// accepted. Null input yields a null array whose length throws, and empty input yields
			// no parts; both end in false.
			String[] versionParts = StringUtils.split(version, ".");
			if (versionParts.length == 1) {
				if (Integer.parseInt(versionParts[0]) > 4)
					return true;
				else
					return false;
			} else if (versionParts.length > 1) {
				if (Integer.parseInt(versionParts[0]) > 4)
					return true;
				if (Integer.parseInt(versionParts[0]) == 4
						&& Integer.parseInt(versionParts[1]) >= 6) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

}
