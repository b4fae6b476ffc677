package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.wwt.logic.ejb.general.config.persistence.ConfigurationParameterValue;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBObject;

/**
 * Configuration enterprise bean remote interface definition
 */
public interface Configuration extends EJBObject {

    /**
     * Re-initializes the MBeans.
     * @throws RemoteException
     */
    public void initMBeans() throws RemoteException;

    /**
     * Returns parameter represented by key.
     * @throws ConfigurationParameterNotFoundException, if parameter is missing
     * @throws RemoteException
     */
    public String getParameter(String key) throws ConfigurationParameterNotFoundException, RemoteException;

    /**
     * Returns parameter represented by key or <code>defaultValue</code>, if not exists.
     * @throws RemoteException
     */
    public String getParameter(String key, String defaultValue) throws RemoteException;

    /**
     * Returns the parameter as Boolean value.
     * @throws ConfigurationParameterNotFoundException, if parameter is missing
     * @throws RemoteException
     */
    public boolean getBoolean(String key) throws ConfigurationParameterNotFoundException, RemoteException;

    /**
     * Returns the parameter as Boolean value or the default.
     * @throws RemoteException
     */
    public boolean getBoolean(String key, boolean defaultValue) throws RemoteException;

    /**
     * Returns parameter represented by key as integer value.
     * @throws RemoteException
     */
    public int getInteger(String key) throws ConfigurationParameterNotFoundException, RemoteException;

    /**
     * returns parameter represented by key as array of longs.
     * @throws ConfigurationParameterNotFoundException
     * @throws RemoteException
     */
    public long[] getLongArray(String key) throws ConfigurationParameterNotFoundException, RemoteException;

    /**
     * Get an array of String values for a parameter.
     * @param key Search key of the parameter.
     * @return Array of Strings.
     * @throws ConfigurationParameterNotFoundException Thrown, if the parameter was not found.
     * @throws RemoteException
     */
    public String[] getParameterArray(String key) throws ConfigurationParameterNotFoundException, RemoteException;

    /**
     * Returns <code>true</code>, if the Configuration table contains a parameter that matches
     * <code>key</code>.
     * @throws RemoteException
     */
    public boolean isConfigured(String key) throws RemoteException;

    /**
     * Set a parameter to the configuration.
     */
    public void setParameter(String key, String value) throws RemoteException;

    /**
     * Removes parameter from table.
     * @throws RemoteException
     */
    public void removeParameter(String key) throws RemoteException;

    /**
     * Remove configuration parameter.
     * @param pParameter Parameter to be deleted.
     * @return <code>true</code>, if the parameter has been removed or <code>false</code> if the
     *   parameter was not found.
     * @throws RemoteException
     */
    public boolean deleteConfigurationParameter(ConfigurationParameterValue pParameter) throws RemoteException;

    /**
     * Returns parameter as property definition
     * @throws RemoteException
     */
    public Properties getProperties() throws RemoteException;

    /**
     * Returns list of all available parameter.
     * @return List of ConfigurationParameterValue objects.
     * @throws RemoteException
     */
    public List<ConfigurationParameterValue> getAllConfigurationParameters() throws RemoteException;
}
