package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.Local;

/**
 * JNDI local <code>ConfigurationLocal</code> EJB and MBean
 */
@Local
public interface ConfigurationLocal {
 
  /**
   * Local view of the configuration EJB, used by callers inside the same JVM. ConfigurationClient
   * looks this name up with a string literal, so a rename here has to be repeated there.
   */
  public static final String JNDI_NAME = "rts/Configuration/local";

  /**
   * initializes the MBeans for <code>Configuration</code> EJB
   */
  public void initMBeans();
  
  /**
   * returns the parameters value for the given key
   * @param key the key of the parameter
   * @return the parameter's value(s) for the given key or null
   */
  String getParameterLazy(String key);
  
  /**
   * returns the parameter's value for the given key
   * @param key the key of the parameter
   * @return the parameter value(s) for the given key
   * @throws ConfigurationParameterNotFoundException if no value is found
   */
  String getParameter(String key)
    throws ConfigurationParameterNotFoundException;
    
 /**
  * returns the parameters value for the given key
  * @param key the key of the parameter
  * @param defaultValue a second guess if there is no value for the key
  * @return the parameters value(s) for the given key or the default value
  */
  String getParameter(String key, String defaultValue);
 
  /**
   * returns the parameter's value for the given key as <code>boolean</code> value
   * @param key the key of the parameter
   * @return the boolean value of the parameter's value for the given key
   * @throws ConfigurationParameterNotFoundException if key not found or configured
   */
  boolean getBoolean(String key)
    throws ConfigurationParameterNotFoundException;
  
  /**
   * returns the parameter's value for the given key as <code>boolean</code> value
   * @param key the key of the parameter
   * @param defaultValue the value to be returned if the given key is not found
   * @return the boolean value of the parameter's value for the given key
   */
  boolean getBoolean(String key, boolean defaultValue);
  
  /**
   * returns the parameters value for the given key as <code>int</code> value
   * @param key the key of the parameter
   * @return the parameter's value
   * @throws ConfigurationParameterNotFoundException if key not found or configured
   */
  int getInteger(String key)
  throws ConfigurationParameterNotFoundException;
  
  /**
   * returns the parameters value for the given key as <code>Integer</code> value
   * @param key the key of the parameter
   * @return the parameter's value or null if the is no value to the given key
   */
  Integer getIntegerLazy(String key);
  
  /**
   * returns the parameter's value for the given key as <code>long</code> value
   * @param key the key of the parameter
   * @return the parameter's value
   * @throws ConfigurationParameterNotFoundException if key not found or configured
   */
  long getLong(String key)
  throws ConfigurationParameterNotFoundException;
  
  /**
   * returns an <code>InetAddress</code> that was configured under the given key
   * @param key the key of the parameter
   * @return InetAddress the inet address of the parameter's value for the given key
   * @throws ConfigurationParameterNotFoundException if key not found or configured
   * @throws UnknownHostException if the address cannot be resolved
   */
  InetAddress getInetAddress(String key)
  throws ConfigurationParameterNotFoundException,
  UnknownHostException;
  
  /**
   * returns an array of long
   * @param key the key of the parameter
   * @return long[] the array of long
   * @throws ConfigurationParameterNotFoundException if key not found or configured
   */
  long[] getLongArray(String key)
  throws ConfigurationParameterNotFoundException;
  
  /**
   * returns an array of int
   * @param key the key of the parameter
   * @return int[] the array of int
   * @throws ConfigurationParameterNotFoundException if key not found or configured
   */
  int[] getIntegerArray(String key)
  throws ConfigurationParameterNotFoundException;

  /**
   * returns if there is a configuration for the given key
   * @param key the key of the parameter
   * @return true if there is a configuration else false
   */
  boolean isConfigured(String key);

  /**
   * returns an array of string
   * @param key the key of the parameter
   * @return String[] the array of string
   * @throws ConfigurationParameterNotFoundException if key not found or configured
   */
  public String[] getParameterArray(String key)
  throws ConfigurationParameterNotFoundException;

  /**
   * sets the parameters value for the configured parameter
   * 
   * @param key the key of the parameter
   * @param value the value of the parameter
   */
  public void setParameter(String key, String value);

  /**
   * removes a parameter from configuration
   * 
   * @param key the key of the configurationparameter
   */
  public void removeParameter(String key);

  /**
   * deletes a parameter from the database
   * @param parameter the <code>ConfigurationParameter</code> which was created with 'setParameter'
   * @return true if deleting was not a success else false 
   **/
  boolean deleteConfigurationParameter(ConfigurationParameter parameter);

  /**
   * returns all configuration parameters into a <code>Properties</code>
   * @return all configuration parameters
   */
  Properties getProperties();
  
  /**
   * returns all configuration parameters from the database
   * @return all configuration parameters
   */
  public List<ConfigurationParameter> getAllConfigurationParameters();
  
  /**
   * creates default configuration parameters into a <code>Properties</code>
   * @return default configuration parameters
   */
  public Properties getDefaultProperties();

  /**
   * 
   * @param prefix
   * @return all parameters with the given prefix at the beginning
   */
  public Map<String, String> getParametersByPrefix(String prefix);
}
