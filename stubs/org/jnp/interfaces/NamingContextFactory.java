// Stand-in for the JBoss naming client (org.jnp.interfaces.NamingContextFactory, JBoss 4.2's JNP),
// which reached the JNDI tree of a JBoss server at java.naming.provider.url (host:port). There is no
// JNP server here: a provider URL naming this machine gets the host's own naming context (the one
// new InitialContext() gives); any other machine is unreachable.
package org.jnp.interfaces;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.InitialContextFactory;

public class NamingContextFactory implements InitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		Object url = environment == null ? null : environment.get(Context.PROVIDER_URL);
		String host = host(url == null ? "" : url.toString().trim());
		if (!isThisMachine(host)) {
			throw new ServiceUnavailableException("no naming server reachable at " + url);
		}
		return new InitialContext();
	}

	/** host of "jnp://host:port", "host:port" or "host"; "" when none is given */
	static String host(String url) {
		String s = url.contains("://") ? URI.create(url).getHost() : url;
		if (s == null) {
			return "";
		}
		int colon = s.lastIndexOf(':');
		return colon > 0 && s.indexOf(':') == colon ? s.substring(0, colon) : s;
	}

	static boolean isThisMachine(String host) {
		if (host.isEmpty()) {
			return true;
		}
		try {
			InetAddress address = InetAddress.getByName(host);
			return address.isAnyLocalAddress() || address.isLoopbackAddress()
					|| NetworkInterface.getByInetAddress(address) != null;
		} catch (Exception ex) {
			return false;
		}
	}
}
