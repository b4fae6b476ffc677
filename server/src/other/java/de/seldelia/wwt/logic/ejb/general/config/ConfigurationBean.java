/*
 * Serves configuration values by layering parameters stored in the database over a default
 * properties file read from the classpath, and passes changes on to a list of configuration MBeans
 * and four interface configuration singletons. On creation the bean builds its DAO, loads the
 * defaults and looks up the MBeans through the service factory, and a failure in the load or the
 * lookup aborts creation with an EJBException. The one-argument lookup asks the database first and
 * then the defaults, and every typed getter parses the string it returns. setParameter and
 * removeParameter change the stored entity and then notify the MBeans and the singletons.
 * getProperties merges defaults and stored rows, and stored rows win.
 */
package de.seldelia.wwt.logic.ejb.general.config;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.rts.configuration.RTSConfiguration;
import de.seldelia.rts.configuration.infoman.InfomanConfigurationServiceMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventInterfaceMBean;
import de.seldelia.rts.configuration.infoman.InfomanEventServiceMBean;
import de.seldelia.rts.configuration.interfaces.aci.ACIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.ai.AIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.mi.MIConfigurationServiceMBean;
import de.seldelia.rts.configuration.interfaces.telemetryData.TelemetryDataConfigurationServiceMBean;
import de.seldelia.rts.configuration.map.AirportMapGeneratorMBean;
import de.seldelia.rts.configuration.map.AirportMapMBean;
import de.seldelia.rts.configuration.web.WebUIMBean;
import de.seldelia.util.service.ServiceFactory;
import de.seldelia.util.service.ServiceInstantiationException;
import de.seldelia.util.service.ServiceNotFoundException;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;
import de.seldelia.wwt.logic.ejb.interfaces.accessControl.ACIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.assignment.AIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MIConfiguration;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Implementation for Configuration EJB
 * 
 * 
 */
@Stateless(name="Configuration")
@Remote( ConfigurationRemote.class )
@Local( ConfigurationLocal.class )
@JndiLocalBinding( localJndiBinding = "rts/Configuration")
@JndiRemoteBinding( remoteJndiBinding = "rts/Configuration")
@PoolClass(value = StrictMaxPool.class, maxSize=100, timeout=10000)
public class ConfigurationBean implements ConfigurationLocal, ConfigurationRemote
{

	/** Access to log file functionality. */
	private static final Log log = LogFactory.getLog(ConfigurationBean.class);

	/** Resource path of the default configuration properties. */
	protected static final String DEFAULT_PROPERTIES = "/config/default-application.properties";

	/** Properties as loaded from the default properties file on creation of the bean */
	private Properties defaultProperties;
	
    /** Configuration MBeans notified about configuration changes */
    private final Collection<RTSConfiguration> configurationMBeans = new ArrayList<RTSConfiguration>();

    /** Container managed persistence context for EJB. */
    @PersistenceContext(unitName="rts")
    private EntityManager em = null;
	
	/** To handle 'ConfigurationParameter' database entities */
	private ConfigurationParameterDAO configurationParameterDAO = null;

	/**
	 * Container callback: initializes the 'Configuration' EJB.
	 */
	@PostConstruct
    public void ejbCreate() throws CreateException
    {
		/* Create DAO for configuration parameters */
		configurationParameterDAO = ConfigurationParameterDAO.newInstance(em);
		
		/* Read the properties provided with the default application */
		defaultProperties = new Properties();
		// A missing resource only logs a warning and leaves defaultProperties empty, so
		// getParameter(key) then throws for every key that has no database row; a read error
		// aborts creation instead.
		try
		{
			InputStream in = getClass().getResourceAsStream(ConfigurationBean.DEFAULT_PROPERTIES);
			if (in != null)
			{
				try
				{
					defaultProperties.load(in);
				}
				finally
				{
					// Closing in finally releases the stream even when load fails halfway.
					in.close();
				}
			}
			else
				log.warn("no default properties found" );
		}
		catch (IOException ex)
		{
			throw new EJBException("runs during load default values into", ex);
		}
    	
        // The order of these additions is the order in which initMBeans, updateMBeans and
        // updateMBeansKeyRemoved notify the MBeans; each lookup result is cast to
        // RTSConfiguration.
        try 
		{
			configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(InfomanEventInterfaceMBean.class));
        	configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(InfomanEventServiceMBean.class));
            configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(InfomanConfigurationServiceMBean.class));
            configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(AirportMapGeneratorMBean.class));
            configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(AirportMapMBean.class));
            configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(WebUIMBean.class));
        	configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(TelemetryDataConfigurationServiceMBean.class));
            configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(MIConfigurationServiceMBean.class));
            configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(AIConfigurationServiceMBean.class));
            configurationMBeans.add((RTSConfiguration)ServiceFactory.getInstance().getService(ACIConfigurationServiceMBean.class));
        }
        catch (ServiceNotFoundException ex) 
		{
        	// Both lookup failures are handled the same way, logged and then rethrown wrapped, so
        	// the container discards the instance being created.
        	log.error("runs during get configuration MBeans into", ex);
        	throw new EJBException(ex);
        }
        catch (ServiceInstantiationException ex) 
		{
        	log.error("runs during get configuration MBeans into", ex);
        	throw new EJBException(ex);
        }
    }
	
	/**
	 * general initialization of mBeans through this EJB
	 */
	@Override
	@Business(viewType="both")
	public void initMBeans() {
		// All MBeans get the same merged Properties object, built once from defaults plus stored
		// rows.
		Properties properties = getProperties();
		for(RTSConfiguration aRTSMBean: configurationMBeans) {
			aRTSMBean.configurationInit(properties);
		}
	}
	
	/**
	 * notification of mBean children on configuration update
	 * 
	 * @param propertyName
	 *            name of the property to notify
	 * @param propertyValue
	 *            value to send
	 */
	protected void updateMBeans(final String propertyName, final String propertyValue) {
		for(RTSConfiguration aRTSMBean: configurationMBeans) {
			aRTSMBean.configuraitonUpdate(propertyName, propertyValue);
		}
	}
	
	/**
	 * notification of mBean children on configuration parameter removal
	 * 
	 * @param key name of the removed property
	 */
	protected void updateMBeansKeyRemoved(final String key) {
		for(RTSConfiguration aRTSMBean: configurationMBeans) {
			aRTSMBean.configurationRemove(key);
		}
	}
	
	/**
	 * Provides parameter value for a configuration parameter.
	 * If parameter doesn't exist, a default value is returned if any, e.g. from 
	 * configuration file 'default-application.properties'. 
	 * If there is no default value defined, a ConfigurationParameterNotFoundException
	 * is thrown.
	 * 
	 * @param key key identifying configuration parameter
	 * @return parameter value
	 * @throws ConfigurationParameterNotFoundException if parameter is not configured 
	 *   and no default value defined
	 */
	@Override
	@Business(viewType="both")
	public String getParameter(final String key) throws ConfigurationParameterNotFoundException {
		// A stored row wins even when its value is empty; the defaults file is consulted only when
		// no row exists for the key.
		ConfigurationParameter configParam = (ConfigurationParameter)configurationParameterDAO.findByPrimaryKey(key);
		if (configParam != null)
		{
			return configParam.getParameterValue();
		} 
		else 
		{
			/* Check whether property is defined as default value */
			String value = defaultProperties.getProperty(key);
			// Example: with no row for "google.c2dm" and "false" in the defaults file, "false" is
			// returned; if neither source has the key, an error is logged and the exception is
			// thrown.
			if (value != null)
			{
				if (log.isDebugEnabled()) {
					log.debug("getParameter(): key '" + key + "' not found, use default value '" +  value + "'.");
				}
				return value;
			}
			if (log.isErrorEnabled()) {
				log.error("getParameter(): key '" + key + "' not found and no default value defined!");
			}
			throw new ConfigurationParameterNotFoundException(key);
		}
	}
	
	/**
	 * Provides parameter value for a configuration parameter.
	 * If parameter doesn't exist, given default value is returned.
	 * 
	 * @param key key identifying configuration parameter
	 * @param value default value, if no value can be found
	 * @return parameter value
	 */
	@Override
	@Business(viewType="both")
	public String getParameter(final String key, final String value) {
		// Unlike the one-argument version, this skips defaultProperties entirely, so a key defined
		// only in the defaults file yields the caller's value.
		ConfigurationParameter configParam = (ConfigurationParameter)configurationParameterDAO.findByPrimaryKey(key);
		if (configParam != null)
		{
			return configParam.getParameterValue();
		} 
		else 
		{
			return value;
		}
	}
	
	@Override
	@Business(viewType="both")
	public boolean getBoolean(final String key) throws ConfigurationParameterNotFoundException {
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text, such
		// as "yes" or "1", gives false rather than an exception.
		return Boolean.parseBoolean(getParameter(key));
	}

	@Override
	@Business(viewType="both")
	public boolean getBoolean(final String key, final boolean defaultValue) {
		// The default travels as "true" or "false" through getParameter(key, value), so a value in
		// the defaults file is never used here.
		return Boolean.parseBoolean(getParameter(key, new Boolean(defaultValue).toString()));
	}

	@Override
	@Business(viewType="both")
	public int getInteger(final String key) throws ConfigurationParameterNotFoundException {
		
		 // Integer.parseInt does not trim, so a stored value such as " 5" throws
		 // NumberFormatException, as does any non-numeric text.
		 return Integer.parseInt(getParameter(key));

	}
	@Override
	@Business(viewType="both")
	public long getLong(final String key) throws ConfigurationParameterNotFoundException {
		return Long.parseLong(getParameter(key));
	}
	
	@Override
	@Business(viewType="both")
	public InetAddress getInetAddress(final String key) throws ConfigurationParameterNotFoundException, UnknownHostException {
		// InetAddress.getByName accepts a literal address or a host name; a name that does not
		// resolve raises UnknownHostException.
		return InetAddress.getByName(getParameter(key));
	}
	
	@Override
	@Business(viewType="both")
	public long[] getLongArray(final String key) throws ConfigurationParameterNotFoundException {
		// Tokens are split on whitespace, so "10 20  30" gives [10, 20, 30], an empty or blank
		// value gives an empty array, and a non-numeric token throws NumberFormatException.
		StringTokenizer tokenizer = new StringTokenizer(getParameter(key));
		long[] elementArray = new long[tokenizer.countTokens()];
		
		for (int index = 0; index < elementArray.length; index++)
			elementArray[index] = Long.parseLong(tokenizer.nextToken());
		
		return elementArray;
	}
	
	@Override
	@Business(viewType="both")
	public String[] getParameterArray(final String key) throws ConfigurationParameterNotFoundException{
		// Splits on whitespace like getLongArray but keeps each token as text, e.g. "a b" gives
		// ["a", "b"].
		StringTokenizer tokenizer = new StringTokenizer(getParameter(key));
		String[] elementArray = new String[tokenizer.countTokens()];
		for (int index = 0; index < elementArray.length; index++)
			elementArray[index] = tokenizer.nextToken();
		
		return elementArray;
	}
	
	@Override
	@Business(viewType="both")
	public boolean isConfigured(final String key) {
		try {
			String value = getParameter(key);
			// A blank or whitespace-only value counts as not configured; a key missing from both
			// sources returns false, though getParameter has already logged an error.
			return value != null && !value.trim().equals("");
		} catch (ConfigurationParameterNotFoundException ex) {
			return false;
		}
	}
	
	@Override
	@Business(viewType="both")
	public void setParameter(final String key, final String value) {
		// A new key is stored as a new entity; an existing one has its value set on the entity
		// returned by the DAO.
		ConfigurationParameter param = (ConfigurationParameter)configurationParameterDAO.findByPrimaryKey(key);
		if (param == null) {
			param = new ConfigurationParameter(key,value);
			configurationParameterDAO.createEntity(param);
		} else {
			param.setParameterValue(value);
			
		}
		// The MBeans and then the four singletons receive the raw new value, in that order, after
		// the stored value is changed.
		updateMBeans(key, value);
		
		// notify system configuration elements of the new setting
		ACIConfiguration.getInstance().updateProperty(key, value);
		AIConfiguration.getInstance().updateProperty(key, value);
		MIConfiguration.getInstance().updateProperty(key, value);
		TDIConfiguration.getInstance().updateProperty(key, value);
	}
	
	@Override
	@Business(viewType="both")
	public void removeParameter(final String key) {
		ConfigurationParameter param = (ConfigurationParameter)configurationParameterDAO.findByPrimaryKey(key);
		configurationParameterDAO.removeEntity(param);
		// After the row is deleted, getParameter falls back to the defaults file. Example: stored
		// "8080" with default "80" makes the MBeans receive an update to "80"; with no default, or
		// a blank one, they get a removal notice instead.
		if (isConfigured(key)) 
		{
			try
			{
				updateMBeans(key, getParameter(key));
			} catch (ConfigurationParameterNotFoundException ex) {
				// Reached only if the key cannot be found in this second lookup; the MBeans are
				// then told the key was removed.
				log.error("removeParameter() runs during notify MBeans into", ex);
				updateMBeansKeyRemoved(key);
			}
		} else {
			updateMBeansKeyRemoved(key);
		}
		
		// the interface configurations get the default value, or drop the key without one
		String value = defaultProperties.getProperty(key);
		// The value is null when the defaults file lacks the key, and the singletons receive that
		// null.
		ACIConfiguration.getInstance().updateProperty(key, value);
		AIConfiguration.getInstance().updateProperty(key, value);
		MIConfiguration.getInstance().updateProperty(key, value);
		TDIConfiguration.getInstance().updateProperty(key, value);
	}
	
	
	@Override
	@Business(viewType="both")
	public boolean deleteConfigurationParameter(ConfigurationParameter value) {
		try {
			// Any exception from the removal, runtime ones included, is turned into a false return
			// and logged only at debug level.
			configurationParameterDAO.removeEntity((ConfigurationParameter) value);
		} catch (Exception e) {
			log.debug("runs into", e);
			return false;
		}
		return true;
	}
	
	
	@Override
	@Business(viewType="both")
	public java.util.Properties getProperties() {
		// Defaults are copied first so stored rows with the same key overwrite them; each call
		// builds a new Properties object.
		Properties prop = new Properties();
		prop.putAll(defaultProperties);
		Object[] configParameters =  configurationParameterDAO.findAll().toArray();
		
		for(int i=0;i!=configParameters.length;i++)
		{
			ConfigurationParameter value = (ConfigurationParameter) configParameters[i];
			String key = value.getId();
			String val = value.getParameterValue();
			// Properties is a Hashtable and rejects null keys and values, so such rows are logged
			// and skipped rather than put.
			if (key == null || val == null) {
				log.error("getProperties() found NULL value: key='" + key + "', value='" + val + "'. Check content of table CONFIGURATION_PARAMETER!");
			} else {
				prop.put(key, val);
			}
		}
		return prop;
	}
	
	@Override
	@Business(viewType="both")
	public List<ConfigurationParameter> getAllConfigurationParameters() {
		List<ConfigurationParameter> list = new ArrayList<ConfigurationParameter>();
		// One ConfigurationParameter is built per merged key, so defaults without a stored row
		// appear too; the order follows the key set and is not sorted.
		Properties props = getProperties();
		Set keys = props.keySet();
		
		// Construct the list of configuration parameter objects
		Iterator it = keys.iterator();
		while(it.hasNext()) {
			String key = (String) it.next();
			String value = (String) props.get(key);
			ConfigurationParameter configValue = new ConfigurationParameter(key, value);
			list.add(configValue);
		}
		return list;
	}
	
	@Override
	@Business(viewType="both")
	public java.util.Properties getDefaultProperties() {
		// Returns the field itself, so changes made by a caller also change the fallback values
		// used by getParameter and getProperties.
		return defaultProperties;
	}
	
}
