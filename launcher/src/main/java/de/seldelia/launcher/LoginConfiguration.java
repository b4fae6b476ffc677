package de.seldelia.launcher;

import java.util.Collections;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;
import javax.security.auth.login.Configuration;

/**
 * The host's JAAS configuration: the program's domain "rts" (LoginContextUtil) checks the accounts
 * in the database with the program's login module; other names go to the configuration that was
 * there before.
 */
public class LoginConfiguration extends Configuration {

	static final String DOMAIN = "rts";

	static final String LOGIN_MODULE = "de.seldelia.wwt.logic.app.security.DatabaseLoginModule";

	private final Configuration previous;

	LoginConfiguration(Configuration previous) {
		this.previous = previous;
	}

	/** Makes this the JVM's JAAS configuration. */
	static void install() {
		Configuration previous;
		try {
			previous = Configuration.getConfiguration();
		} catch (SecurityException ex) {
			// no login configuration file
			previous = null;
		}
		if (!(previous instanceof LoginConfiguration)) {
			Configuration.setConfiguration(new LoginConfiguration(previous));
		}
	}

	@Override
	public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
		if (DOMAIN.equals(name)) {
			return new AppConfigurationEntry[] { new AppConfigurationEntry(LOGIN_MODULE,
					LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap()) };
		}
		return previous == null ? null : previous.getAppConfigurationEntry(name);
	}

	@Override
	public void refresh() {
		if (previous != null) {
			previous.refresh();
		}
	}
}
