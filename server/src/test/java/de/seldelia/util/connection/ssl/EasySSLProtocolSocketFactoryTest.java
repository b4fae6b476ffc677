/*
 * Builds a throwaway PKCS12 key store with keytool and starts a TLS server on a free port backed
 * by it. It then connects twice through EasySSLProtocolSocketFactory. The first handshake must
 * fail because the JVM does not yet trust the self-signed certificate. The second connection must
 * read the byte the server writes, once the trust store system properties name the generated file.
 * A background thread accepts exactly two connections, one for each attempt.
 */
package de.seldelia.util.connection.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

/**
 * A local TLS server with a self-signed certificate: refused while the JVM does not trust the
 * certificate, reached once javax.net.ssl.trustStore names a trust store that holds it.
 */
public class EasySSLProtocolSocketFactoryTest {

	@Test
	public void selfSignedServerOnlyWithItsTrustStore() throws Exception {
		// Deleting the store first keeps keytool from failing on an alias that a store left by an
		// earlier run already holds.
		File store = new File("target/easyssl-test.p12");
		store.delete();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "test", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2", "-storetype",
				"PKCS12", "-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start();
		// keytool runs as a separate process taken from the running JVM's own java.home, and its
		// exit code must be 0 before the store is read.
		assertEquals(0, keytool.waitFor());
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keyStore.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, "changeit".toCharArray());
		SSLContext serverContext = SSLContext.getInstance("TLS");
		// Only key managers are given, so the server presents its certificate and does not ask the
		// client for one.
		serverContext.init(keys.getKeyManagers(), null, null);

		// Port 0 lets the system pick a free port, which is read back with getLocalPort.
		try (SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory().createServerSocket(0)) {
			Thread accept = new Thread(() -> {
				// Two accepts, one for the refused handshake and one for the trusted connection;
				// the refused one throws out of write, and that exception is swallowed.
				for (int i = 0; i < 2; i++) {
					try (Socket peer = server.accept()) {
						peer.getOutputStream().write(1);
					} catch (Exception ex) {
						// the client refused the certificate
					}
				}
			});
			accept.start();
			// startHandshake is called explicitly so that the failure surfaces here as an
			// SSLHandshakeException instead of on a later read.
			try (SSLSocket socket = (SSLSocket) new EasySSLProtocolSocketFactory().createSocket("localhost", server.getLocalPort())) {
				assertThrows(SSLHandshakeException.class, socket::startHandshake);
			}
			// These properties are set only after the first socket exists, so the second
			// connection succeeds only if the trust store is read when that socket is made.
			System.setProperty("javax.net.ssl.trustStore", store.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
			try (Socket socket = new EasySSLProtocolSocketFactory().createSocket("localhost", server.getLocalPort())) {
				assertEquals(1, socket.getInputStream().read());
			} finally {
				// The properties are cleared in finally, so a failed read cannot leave the rest of
				// the JVM trusting this store.
				System.clearProperty("javax.net.ssl.trustStore");
				System.clearProperty("javax.net.ssl.trustStorePassword");
			}
			// Waits at most ten seconds for the accept thread; if it is still blocked, closing the
			// server socket at the end of the try ends it.
			accept.join(10000);
		}
	}
}
