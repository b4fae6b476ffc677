package de.seldelia.launcher;

import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.apache.naming.NamingContext;
import org.apache.naming.NamingEntry;

/**
 * The default initial context (java.naming.factory.initial) of the host: one JVM-wide naming
 * space, as JBoss had, that holds the names the program looks up with new InitialContext() without
 * a "java:" prefix (rts/NAME/local, queue/NAME, ConnectionFactory ...). Names with a prefix
 * ("java:...") go to the container's own contexts as before.
 */
public class GlobalContextFactory implements InitialContextFactory {

	private static final HashMap<String, NamingEntry> BINDINGS = new HashMap<String, NamingEntry>();

	@Override
	@SuppressWarnings("unchecked")
	public Context getInitialContext(Hashtable<?, ?> environment) {
		Hashtable<String, Object> env = environment == null ? new Hashtable<String, Object>()
				: (Hashtable<String, Object>) environment.clone();
		return new NamingContext(env, "global", BINDINGS);
	}
}
