package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationClient;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.rmi.RemoteException;

import javax.management.MalformedObjectNameException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The client configuration provides access to the ConfigurationService via EJB.
 * 
 * It wraps ConfigurationClient for the maintenance interface, so a client
 * may read configuration parameters in an easy way.
 * 
 * A configurable application prefix is attached to all parameter keys.
 * 
 * The ClientConfiguration is also used to access the mbean attributes provided by
 * the TelemetryDataConfigurationService MBean
 */
public final class ClientConfiguration
{
	private static final Log log = LogFactory.getLog(ClientConfiguration.class);

	private static final ClientConfiguration INSTANCE = new ClientConfiguration();
	/**
	 * No initializer here. Static initializers run in textual order, so an explicit "= null" would
	 * run after INSTANCE's constructor and wipe the value that init() just set.
	 */
	private static ConfigurationClient configuration;
	private static TelemetryDataConfigurationServiceMBean telemetryDataConfigurationServiceMBean;
	/**
	 * This key is read without the prefix, because it is the key that defines the prefix.
	 */
	private final String PREFIX_NAME = "maintenanceInterfacePrefix";
	/**
	 * Resolved on first use, then kept for the life of the singleton.
	 */
	private String prefix = null;

	private ClientConfiguration()
	{
		this.init();
	}
	
	/**
	 * Static access to the singleton configuration instance.
	 * 
	 * @return The singleton ClientConfiguration object.
	 */
	public static ClientConfiguration getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Gets a parameter from configuration as String
	 *
	 * @param key	key of the parameter
	 * @return		value as string or an empty String ("") in case of error
	 */
	public String getString(String key)
	{
		// Every key is read with the application prefix; for example, prefix "app." and key "x"
		// read "app.x". Errors are logged and mapped to "", so callers cannot tell a missing
		// parameter from an empty one.
		try
		{
			return configuration.getParameter(getPrefix() + key);
		}
		catch (RemoteException e)
		{
			log.error("runs into", e);
		}
		catch (ConfigurationParameterNotFoundException e)
		{
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return "";
	}

	/**
	 * Gets a parameter from configuration as int
	 *
	 * @param key	key of the parameter
	 * @return		value as int or 0 in case of error
	 */
	public int getInt(String key)
	{
		try
		{
			// Returns 0 on failure, which looks the same as a configured 0.
			return configuration.getInteger(getPrefix() + key);
		}
		catch (RemoteException e)
		{
			log.error("runs into", e);
		}
		catch (ConfigurationParameterNotFoundException e)
		{
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return 0;
	}

	/**
	 * Gets a parameter from configuration as double
	 *
	 * @param key	key of the parameter
	 * @return		value as double or 0.0 in case of error
	 */
	public double getDouble(String key)
	{
		try
		{
			// Parsed here from the raw string. Only remote and lookup errors are caught, so a
			// non-numeric value propagates as NumberFormatException.
			return Double.parseDouble(configuration.getParameter(getPrefix() + key));
		}
		catch (RemoteException e)
		{
			log.error("runs into", e);
		}
		catch (ConfigurationParameterNotFoundException e)
		{
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return 0.0;
	}

	/**
	 * Gets a parameter from configuration as String array
	 *
	 * @param key	key of the parameter
	 * @return		value as array or an array of length 0 in case of error
	 */
	public String[] getStringArray(String key)
	{
		try
		{
			// A new empty array is returned on each failure.
			return configuration.getParameterArray(getPrefix() + key);
		}
		catch (RemoteException e)
		{
			log.error("runs into", e);
		}
		catch (ConfigurationParameterNotFoundException e)
		{
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return new String[0];
	}

	/**
	 * Gets a parameter from configuration as long array
	 *
	 * @param key	key of the parameter
	 * @return		value as array or an array of length 0 in case of error
	 */
	public long[] getLongArray(String key)
	{
		try
		{
			// A new empty array is returned on each failure.
			return configuration.getLongArray(getPrefix() + key);
		}
		catch (RemoteException e)
		{
			log.error("runs into", e);
		}
		catch (ConfigurationParameterNotFoundException e)
		{
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return new long[0];
	}

	/**
	 * Gets a parameter from configuration as boolean
	 *
	 * @param key	key of the parameter
	 * @return		value as boolean or false in case of error
	 */
	public boolean getBoolean(String key)
	{
		// The "active" key is answered by the telemetry MBean, not by configuration. The
		// comparison is against the prefixed form, so this branch applies only when the caller
		// passes a key that already carries the prefix.
		if (key.equals(getPrefix() + "active"))
		{
			return isTelemetryDataActive();
		}
		
		try
		{
			return configuration.getBoolean(getPrefix() + key);
		}
		catch (RemoteException e)
		{
			log.error("runs into", e);
		}
		catch (ConfigurationParameterNotFoundException e)
		{
			log.error("Cannot find parameter " + getPrefix() + key, e);
		}
		return false;
	}

	/**
     * Is this parameter configured?
     *
     * @param key is this parameter configured?
     * @return true if parameter is configured, false otherwise
     */
    public boolean isConfigured(String key)
    {
       try
    	{
			// A remote error counts as not configured.
			return configuration.isConfigured(getPrefix() + key);
		} 
    	catch (RemoteException e)
    	{
			log.error("runs into", e);
		}
    	return false;
    }
    
    /**
     * Check only for existence of parameter.
     * 
     * @param key
     *          key to check
     * @return true if this key is available
     */
    public boolean containsKey(String key)
    {
    	// Same result as isConfigured; there is no separate lookup.
    	return isConfigured(key);
    }

    /**
     * Reads the telemetry data mbean attribute. It is used in case the "active" parameter
     * should be tested 
     *
     * @return true if telemetry data is active
     */
    public boolean isTelemetryDataActive()
    {
    	// Read live from the MBean on every call; nothing is cached here.
    	return telemetryDataConfigurationServiceMBean.isTelemetryDataActive();
    }
    
    
    /**
     * Reads the telemetry data mbean attribute. It is used in case the registration status
     * should be tested 
     *
     * @return true if the client has been registered for the telemetry data
     */
    public boolean isClientRegistered()
    {
    	return telemetryDataConfigurationServiceMBean.isClientRegistered();
    }
    
    /**
     * Sets the telemetry data mbean attribute. It is used in case the registration status
     * should be set 
     *
     * @param registered the new value 
     */
    public void setClientRegistered(boolean registered)
    {
    	// Writes straight through to the MBean attribute.
    	telemetryDataConfigurationServiceMBean.setClientRegistered(registered);
    }
    
    /**
	 * Gets the prefix attached to the parameter names to distinguish parameters for different applications
	 * 
	 * @return application prefix from configuration
	 */
	private String getPrefix()
	{
		// lazy resolution
		if (prefix == null)
		{
			// If the prefix cannot be read, a fixed default is stored instead. It is not retried
			// later, because prefix is no longer null.
			try
			{
				prefix = configuration.getParameter(PREFIX_NAME);
			}
			catch (RemoteException e)
			{
				log.error("runs into", e);
				prefix = "de.seldelia.telemetry.";
			}
			catch (ConfigurationParameterNotFoundException e)
			{
				log.error("runs into", e);
				prefix = "de.seldelia.telemetry.";
			}
		}
		return prefix;
	}
	
	/**
	 * Initializes the configuration client context instance on this class and the
	 * interface to the TelemetryData mbean.
	 */
	private void init()
	{
		// Runs once, from the singleton constructor. A failed MBean lookup is only logged, and the
		// MBean field stays unset.
		configuration = new ConfigurationClient();
		try
		{
			telemetryDataConfigurationServiceMBean =TelemetryDataConfigurationServiceUtil.getMBean();
		}
		catch (MalformedObjectNameException e)
		{
			log.error("runs into", e);
		}
	}
}
