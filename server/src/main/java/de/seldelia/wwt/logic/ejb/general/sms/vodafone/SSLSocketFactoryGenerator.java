package de.seldelia.wwt.logic.ejb.general.sms.vodafone;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

/**
 * Builds an SSLSocketFactory for a client certificate connection: the key store holds the
 * client certificate under the given alias, the trust store the certificates of the server.
 */
public class SSLSocketFactoryGenerator {

	private final String alias;
	private final String keyStoreLocation;
	private final String trustStoreLocation;
	private String keyStorePassword;
	private String trustStorePassword;

	public SSLSocketFactoryGenerator(String alias, String keyStoreLocation, String trustStoreLocation) {
		this.alias = alias;
		this.keyStoreLocation = keyStoreLocation;
		this.trustStoreLocation = trustStoreLocation;
	}

	public void setKeyStorePassword(String keyStorePassword) {
		this.keyStorePassword = keyStorePassword;
	}

	public void setTrustStorePassword(String trustStorePassword) {
		this.trustStorePassword = trustStorePassword;
	}

	/**
	 * @return a socket factory that presents the certificate of the alias and trusts the
	 *         certificates of the trust store
	 * @throws Exception if a store cannot be read or the TLS context not be set up
	 */
	public SSLSocketFactory getSSLSocketFactory() throws Exception {
		KeyStore keyStore = loadStore(keyStoreLocation, keyStorePassword);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, keyStorePassword == null ? null : keyStorePassword.toCharArray());
		KeyManager[] keyManagers = kmf.getKeyManagers();
		for (int i = 0; i < keyManagers.length; i++) {
			if (keyManagers[i] instanceof X509KeyManager) {
				keyManagers[i] = new AliasKeyManager((X509KeyManager) keyManagers[i], alias);
			}
		}

		KeyStore trustStore = loadStore(trustStoreLocation, trustStorePassword);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trustStore);

		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers, tmf.getTrustManagers(), null);
		return context.getSocketFactory();
	}

	private static KeyStore loadStore(String location, String password) throws Exception {
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream in = new FileInputStream(location);
		try {
			store.load(in, password == null ? null : password.toCharArray());
		} finally {
			in.close();
		}
		return store;
	}

	/**
	 * Key manager that always presents the client certificate of one alias.
	 */
	private static class AliasKeyManager implements X509KeyManager {

		private final X509KeyManager delegate;
		private final String alias;

		AliasKeyManager(X509KeyManager delegate, String alias) {
			this.delegate = delegate;
			this.alias = alias;
		}

		@Override
		public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
			return alias;
		}

		@Override
		public String[] getClientAliases(String keyType, Principal[] issuers) {
			return delegate.getClientAliases(keyType, issuers);
		}

		@Override
		public String[] getServerAliases(String keyType, Principal[] issuers) {
			return delegate.getServerAliases(keyType, issuers);
		}

		@Override
		public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
			return delegate.chooseServerAlias(keyType, issuers, socket);
		}

		@Override
		public X509Certificate[] getCertificateChain(String alias) {
			return delegate.getCertificateChain(alias);
		}

		@Override
		public PrivateKey getPrivateKey(String alias) {
			return delegate.getPrivateKey(alias);
		}
	}
}
