/*
 * Declares the remote view of the configuration bean, with the same operations as
 * ConfigurationLocal: typed reads of parameters by key, writes and removals, and access to the
 * stored parameter entities and to properties. Reads without a default declare
 * ConfigurationParameterNotFoundException for an absent key, while the overloads taking a default
 * do not.
 */
package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Properties;

import javax.ejb.Remote;

@Remote
public interface ConfigurationRemote {

	/** JNDI name of the EJB */
	String JNDI_NAME = "rts/Configuration/remote";

	public void initMBeans();

	public String getParameter(final String key) throws ConfigurationParameterNotFoundException;

	/**
	 * When no parameter exists for the key, defaultValue is returned instead of an exception being
	 * thrown.
	 */
	public String getParameter(final String key, final String defaultValue);

	public boolean getBoolean(final String key) throws ConfigurationParameterNotFoundException;

	public boolean getBoolean(final String key, final boolean defaultValue);

	public int getInteger(final String key) throws ConfigurationParameterNotFoundException;

	public long getLong(final String key) throws ConfigurationParameterNotFoundException;

	/**
	 * This method also declares UnknownHostException, the exception InetAddress lookups raise when
	 * a host name cannot be resolved.
	 */
	public InetAddress getInetAddress(final String paramName) throws ConfigurationParameterNotFoundException, UnknownHostException;

	public long[] getLongArray(final String key) throws ConfigurationParameterNotFoundException;

	public String[] getParameterArray(final String key) throws ConfigurationParameterNotFoundException;

	public boolean isConfigured(final String key);

	public void setParameter(final String key, final String value);

	public void removeParameter(final String key);

	/**
	 * Deletes a configuration parameter (persistent entity).
	 * @param p the reference to the parameter entity.
	 * @return true if successful deleted the parameter.
	 */
	public boolean deleteConfigurationParameter(final ConfigurationParameter p);

	public Properties getProperties();

	public List<ConfigurationParameter> getAllConfigurationParameters();

	/** 
	 * The default properties.
	 * 
	 * @return The default properties
	 */
	public Properties getDefaultProperties();

}
