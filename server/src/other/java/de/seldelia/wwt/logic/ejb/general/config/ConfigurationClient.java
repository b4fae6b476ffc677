package de.seldelia.wwt.logic.ejb.general.config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class which provides operations on configuration parameters.
 */
public class ConfigurationClient {


	private static final Log					log				= LogFactory.getLog(ConfigurationClient.class);

	/**
	 * Shared by all instances of this class. init fills it on first use, and nothing here ever
	 * resets it to null.
	 */
	private static volatile ConfigurationLocal			configuration;
	private static final Object	configSyncLock	= new Object();



	/**
	 * Get parameter.
	 *
	 * @param key parameter key
	 * @return value of the parameter
	 * @throws ConfigurationParameterNotFoundException if the parameter key doesn't exist
	 * @throws RemoteException if the configuration bean cannot be looked up
	 */
	public String getParameter(final String key) throws ConfigurationParameterNotFoundException, RemoteException {
		// Every accessor calls init first, so the static bean reference is set before it is used.
		init();
		
		return configuration.getParameter(key);
	}

	/**
	 * Get parameter with default value.
	 *
	 * @param key parameter key
	 * @param defaultValue default value to use if the key doesn't exist
	 * @return parameter value or default value
	 * @throws RemoteException if the configuration bean cannot be looked up
	 */
	public String getParameter(final String key, final String defaultValue) throws RemoteException {
		init();

		return configuration.getParameter(key, defaultValue);
	}
	
	/**
	 * Get parameter as boolean.
	 *
	 * @param key parameter key
	 * @return value of the parameter
	 * @throws ConfigurationParameterNotFoundException if the parameter key doesn't exist
	 * @throws RemoteException if the configuration bean cannot be looked up
	 */
	public boolean getBoolean(final String key) throws ConfigurationParameterNotFoundException, RemoteException {
		init();

		return configuration.getBoolean(key);
	}

	/**
	 * Get parameter as integer.
	 *
	 * @param key parameter key
	 * @return value of the parameter
	 * @throws ConfigurationParameterNotFoundException if the parameter key doesn't exist
	 * @throws RemoteException if the configuration bean cannot be looked up
	 */
	public int getInteger(final String key) throws ConfigurationParameterNotFoundException, RemoteException {
		init();

		return configuration.getInteger(key);
	}

	/**
	 * Get parameter as InetAddress.
	 *
	 * @param key parameter key
	 * @return value of the parameter
	 * @throws ConfigurationParameterNotFoundException if the parameter key doesn't exist
	 * @throws RemoteException if the configuration bean cannot be looked up
	 */
	public InetAddress getInetAddress(final String key) throws ConfigurationParameterNotFoundException, RemoteException, UnknownHostException {
		init();

		return configuration.getInetAddress(key);
	}

	/**
	 * Get an array of longs.
	 *
	 * @param key parameter key
	 * @return parameter value as long-Integer array
	 * @throws RemoteException if the configuration bean cannot be looked up
	 */
	public long[] getLongArray(final String key) throws ConfigurationParameterNotFoundException, RemoteException {
		init();

		return configuration.getLongArray(key);
	}

	/**
	 * Looks up the configuration bean under ConfigurationLocal.JNDI_NAME on first use. Once the
	 * reference is set, later calls return without taking the lock.
	 */
	protected void init() throws RemoteException {
		if (configuration == null) {
			synchronized (configSyncLock) {
				if (configuration != null) {
					return;
				}
				try {
					InitialContext ctx = new InitialContext();

					configuration = (ConfigurationLocal) ctx.lookup(ConfigurationLocal.JNDI_NAME);
				} catch (Exception e) {
					// The first failure is only traced and not rethrown, so the second lookup
					// decides whether init fails.
					log.trace("no Configuration EJB Refernce found. Use physical lookup");
				}

				// Only a failure of this second lookup reaches the caller, as a RemoteException
				// that carries just the original message.
				if (configuration == null) {
					try {
						InitialContext ictx = new InitialContext();
						configuration = (ConfigurationLocal) ictx.lookup(ConfigurationLocal.JNDI_NAME);
					} catch (Exception e) {
						throw new RemoteException(e.getMessage());
					}
				}
			}
		}
	}

	public boolean isConfigured(final String key) throws RemoteException {
		init();

		return configuration.isConfigured(key);
	}

	public String[] getParameterArray(final String key) throws ConfigurationParameterNotFoundException, RemoteException {
		init();

		return configuration.getParameterArray(key);
	}
	
	/**
	 * Returns the current application properties.
	 * 
	 * @return Application properties.
	 */
	public Properties getProperties()  {
		// Callers get empty properties instead of an exception when the lookup fails; the error is
		// logged only.
		Properties p = new Properties();
		try {
			if(configuration == null) {
				init();
			}
			p = configuration.getProperties();
		} catch (RemoteException e) {
			log.error("runs into", e);
		}

		return p;
	} 
	
	/**
	 * Returns the default properties.
	 * 
	 * @return {@link Properties}
	 */
	public Properties getDefaultProperties() {
		// Callers get empty properties instead of an exception when the lookup fails; the error is
		// logged only.
		try {
			init();
		} catch (RemoteException e) {
			log.error("runs into", e);
			return new Properties();
		}
		return configuration.getDefaultProperties();
	}
}
