package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Properties;

import javax.ejb.Local;

/**
 * Local business interface of the configuration bean. ConfigurationClient looks it up under
 * JNDI_NAME and casts the result to this type.
 */
@Local
public interface ConfigurationLocal {

	/** JNDI name of the EJB */
	String JNDI_NAME = "rts/Configuration/local";

	void initMBeans();

	/**
	 * Get a parameter.
	 *
	 * @param key parameter key
	 * @return value of the parameter
	 * @throws ConfigurationParameterNotFoundException if the parameter key doesn't exist
	 */
	String getParameter(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Get a parameter, if no parameter with the given key is used the given defaultValue will returned.
	 *
	 * @param key parameter key
	 * @param defaultValue value to be used as default
	 * @return value of the parameter or defaultValue
	 */
	String getParameter(String key, String defaultValue);

	/**
	 * Get a boolean parameter.
	 *
	 * @param key parameter key
	 * @return value of the parameter
	 * @throws ConfigurationParameterNotFoundException if the parameter key doesn't exist
	 */
	boolean getBoolean(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Get a boolean parameter, if no parameter with the given key is used the given defaultValue will returned.
	 *
	 * @param key parameter key
	 * @param defaultValue value to be used as default
	 * @return value of the parameter or defaultValue
	 */
	boolean getBoolean(String key, boolean defaultValue);

	/**
	 * Get an integer parameter.
	 *
	 * @param key parameter key
	 * @return value of the parameter
	 * @throws ConfigurationParameterNotFoundException if the parameter key doesn't exist
	 */
	int getInteger(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Get a long parameter.
	 *
	 * @param key parameter key
	 * @return value of the parameter
	 * @throws ConfigurationParameterNotFoundException if the parameter key doesn't exist
	 */
	long getLong(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Besides a missing key, this fails with UnknownHostException when the stored value cannot be
	 * turned into an address.
	 */
	InetAddress getInetAddress(String paramName) throws ConfigurationParameterNotFoundException, UnknownHostException;

	/**
	 * Get an array of longs.
	 *
	 * @param key parameter key
	 * @return parameter value as long-Integer array
	 */
	long[] getLongArray(String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Get string array.
	 * @param key parameter key
	 * @return a String array with the given parameter
	 */
	String[] getParameterArray(final String key) throws ConfigurationParameterNotFoundException;

	/**
	 * Lets callers test a key first, because the single-argument getters throw
	 * ConfigurationParameterNotFoundException when it is missing.
	 */
	boolean isConfigured(String key);

	void setParameter(final String key, final String value);

	public void removeParameter(final String key);

	/**
	 * Deletes a configuration parameter (persistent entity).
	 * @param p the reference to the parameter entity.
	 * @return true if successful deleted the parameter.
	 */
	boolean deleteConfigurationParameter(final ConfigurationParameter p);

	Properties getProperties();

	/**
	 * Returns the persistent entities themselves, the same type that deleteConfigurationParameter
	 * accepts.
	 */
	List<ConfigurationParameter> getAllConfigurationParameters();

	/** 
	 * The default properties.
	 * 
	 * @return The default properties
	 */
	Properties getDefaultProperties();

}
