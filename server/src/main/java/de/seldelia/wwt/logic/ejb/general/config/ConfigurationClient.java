package de.seldelia.wwt.logic.ejb.general.config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.InitialContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * just wrapping the lookup for configuration ejb
 */
public class ConfigurationClient {

  /**
   * Shared by all instances of this client, because both the logger and the looked-up
   * configuration below are static.
   */
  private static final Log log = LogFactory.getLog(ConfigurationClient.class);
  /**
   * The <code>ConfigurationLocal</code> instance of this <code>JVM</code>.
   */
  private static volatile ConfigurationLocal configuration;
  /**
   * A lock object for the <code>ConfigurationLocal</code> instance lookup
   */
  private static final Object configSyncLock = new Object();
  
  /**
   * returns the parameter values for the given key
   * @param key the key of the parameter
   * @return the parameter value(s) for the given key
   * @throws ConfigurationParameterNotFoundException if the value for the key is not found
   * @throws RemoteException if a exception occurs while executing the remote call.
   */
  public String getParameter(final String key)
  throws ConfigurationParameterNotFoundException, RemoteException
  {
    // Each delegating method calls init first, so the first call made in this JVM performs the
    // JNDI lookup.
    init();
    return configuration.getParameter(key);
  }
  
  /**
   * returns the parameter value for the given key
   * @param key the key of the parameter
   * @param defaultValue the value to be returned if the given key is not found
   * @return the parameter value fo r the given key or the given default value
   * @throws RemoteException if a exception occurs while executing the remote call
   */
  public String getParameter(final String key, final String defaultValue)
  throws RemoteException
  {
    init();
    return configuration.getParameter(key, defaultValue);
  }
  
  /**
   * returns the parameter value for the given key as <code>boolean</code> value
   * @param key the key of the parameter
   * @return the boolean value of the parameter value for the given key
   * @throws ConfigurationParameterNotFoundException if the given key is not found
   * @throws RemoteException if a exception occurs while executing the remote call
   */
  public boolean getBoolean(final String key)
  throws ConfigurationParameterNotFoundException, RemoteException
  {
    init();
    return configuration.getBoolean(key);
  }
  
  /**
   * returns the parameter value for the given key as <code>int</code> value
   * @param key the key of the parameter
   * @return the parameter value
   * @throws ConfigurationParameterNotFoundException if the given key is not found
   * @throws RemoteException if a exception occurs while executing the remote call
   */
  public int getInteger(final String key)
  throws ConfigurationParameterNotFoundException, RemoteException
  {
    init();
    return configuration.getInteger(key);
  }

  
  /**
   * returns the parameter value for the given key as <code>Integer</code> value
   * @param key the key of the parameter
   * @return the parameter value or null if the key is not found
   * @throws RemoteException if a exception occurs while executing the remote call
   */
  public Integer getIntegerLazy(final String key) throws RemoteException{
    init();
    // Returns null when the key is absent rather than throwing
    // ConfigurationParameterNotFoundException.
    return configuration.getIntegerLazy(key);
  }
  
  /**
   * returns the parameter value for the given key
   * @param key the key of the parameter
   * @return the parameter value(s) for the given key or null
   * @throws RemoteException if a exception occurs while executing the remote call.
   */
  public String getParameterLazy(final String key)
  throws RemoteException{
    init();
    return configuration.getParameterLazy(key);
  }
  
  /**
   * returns an <code>InetAddress</code> that was configured under the given key
   * @param key the key of the parameter
   * @return <code>InetAddress</code>
   * @throws ConfigurationParameterNotFoundException if the key and value of the parameter are not found
   * @throws RemoteException if a exception occurs while executing the remote call
   * @throws UnknownHostException if the address cannot be resolved
   */
  public InetAddress getInetAddress(final String key)
  throws ConfigurationParameterNotFoundException, RemoteException, UnknownHostException
  {
    init();
    return configuration.getInetAddress(key);
  }

  /**
   * returns the configured long array
   * @param key the key of the parameter
   * @return the long array of the parameter value
   * @throws ConfigurationParameterNotFoundException if the key and value of the parameter are not found
   * @throws RemoteException if a exception occurs while executing the remote call
   */
  public long[] getLongArray(String key)
  throws ConfigurationParameterNotFoundException, RemoteException
  {
    init();
    return configuration.getLongArray(key);
  }
  
  /**
   * returns the configured array
   * @param key the key of the parameter
   * @return the array
   * @throws ConfigurationParameterNotFoundException if the key and value of the parameter are not found
   * @throws RemoteException if a exception occurs while executing the remote call
   */
  public int[] getIntegerArray(String key)
  throws ConfigurationParameterNotFoundException, RemoteException
  {
    init();
    return configuration.getIntegerArray(key);
  }
  
  /**
   * looks up for a ConfigurationLocal instance of this JVM and initializes the field 'configuration'
   * @throws RemoteException if the lookup fails
   */
  protected void init()
  throws RemoteException
  {
    // The configuration field is static, so once a lookup succeeds every later call in this JVM
    // skips both the lock and the lookup.
    if (configuration == null) {
      synchronized (configSyncLock) {
        if (configuration != null) {
          return;
        }
        try {
          final InitialContext context = new InitialContext();
          // This literal is the same name as ConfigurationLocal.JNDI_NAME; if either one changes,
          // the other must change with it or the lookup fails.
          configuration = (ConfigurationLocal)context.lookup("rts/Configuration/local");
        }
        catch (final Exception ex) {
          //no Configuration EJB Refernce found. Use physical lookup
          log.trace("no Configuration EJB Refernce found. Use physical lookup");
        }
        // The second attempt uses the same JNDI name. A failure here is wrapped in a
        // RemoteException that carries only the original message, not the cause.
        if (configuration == null) {
          try {
            final InitialContext ctx = new InitialContext();
            configuration = (ConfigurationLocal)ctx.lookup("rts/Configuration/local");
          }
          catch (final Exception ex) {
            throw new RemoteException(ex.getMessage());
          }
        }
      }
    }
  }

  /**
   * verifies if the configuration is found(if the value is found for this parameter)
   * @param key the key of the parameter
   * @return true if the parameter exists, else false
   * @throws RemoteException if a exception occurs while executing the remote call
   */
  public boolean isConfigured(String key)
  throws RemoteException
  {
    init();
    return configuration.isConfigured(key);
  }

  /**
   * returns an array of string for the given key
   * @param key the key of the parameter
   * @return String[] the array of string
   * @throws ConfigurationParameterNotFoundException if the key and value of the parameter are not found
   * @throws RemoteException if a exception occurs while executing the remote call
   */
  public String[] getParameterArray(String key)
  throws ConfigurationParameterNotFoundException, RemoteException
  {
    init();
    return configuration.getParameterArray(key);
  }

  /**
   * returns all configuration parameters into a <code>Properties</code>
   * @return all configuration parameters
   */
  public Properties getProperties()
  {
    Properties properties = new Properties();
    try{
      // Unlike the other accessors, this method never throws. If the lookup fails it logs the
      // error and returns the empty Properties created above.
      if(configuration == null) init();
      properties = configuration.getProperties();
    }
    catch(RemoteException e){
      log.error("runs into", e);
    }
    return properties;
  }
  
  /**
   * returns the default configuration parameters into a <code>Properties</code>
   * @return default configuration parameters
   */
  public Properties getDefaultProperties(){
    // Like getProperties, this method never throws. If the lookup fails it logs the error and
    // returns empty Properties.
    try{
      init();
    }
    catch(RemoteException e){
      log.error("runs into", e);
      return new Properties();
    }
    return configuration.getDefaultProperties();
  }
  
  
}
