/*
 * Builds one TLS context per factory instance on first use and shares it across all four
 * createSocket overloads. Each overload hands the work to that context's socket factory. Only the
 * overload that takes HttpConnectionParams changes the connect logic, and only when a nonzero
 * connection timeout is set.
 */
package de.seldelia.util.connection.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * SSL socket factory for HttpClient test connections. It accepts the server certificates the JVM
 * trusts; for a test server with a self-signed certificate, import that certificate into a trust
 * store and name it with -Djavax.net.ssl.trustStore.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

	/**
	 * This is created once, under the instance lock in getSSLContext, and then reused by every
	 * socket this factory makes.
	 */
	private SSLContext sslContext = null;

	private static SSLContext createEasySSLContext() throws IOException {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			// the JVM's trust managers: its trust store, or the one javax.net.ssl.trustStore names
			context.init(null, null, null);
			return context;
		} catch (GeneralSecurityException e) {
			// GeneralSecurityException is wrapped so that callers see only the IOException that
			// the socket methods declare, with the original kept as its cause.
			throw new IOException(e);
		}
	}

	private synchronized SSLContext getSSLContext() throws IOException {
		if (sslContext == null) {
			sslContext = createEasySSLContext();
		}
		return sslContext;
	}

	public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException,
			UnknownHostException {
		return getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
			HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
		int timeout = params.getConnectionTimeout();
		// A timeout of zero means no timeout, so the overload that connects immediately is used
		// instead.
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		// The socket is created unconnected so that bind and a timed connect can be done as
		// separate steps.
		Socket socket = getSSLContext().getSocketFactory().createSocket();
		try {
			socket.bind(new InetSocketAddress(localAddress, localPort));
			socket.connect(new InetSocketAddress(host, port), timeout);
		} catch (IOException e) {
			// On a failed bind or connect, the socket is closed before the original exception is
			// rethrown, so it does not stay open. Errors while closing are dropped in favour of
			// that first exception.
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
		return socket;
	}

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return getSSLContext().getSocketFactory().createSocket(host, port);
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
			UnknownHostException {
		// This layers TLS over an already connected socket; autoClose decides whether closing the
		// TLS socket also closes the underlying one.
		return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
