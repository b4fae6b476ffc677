/*
 * Serves configuration values to the rest of the server. Each lookup checks the stored
 * ConfigurationParameter row through the DAO and then the defaults loaded at creation. The typed
 * getters parse the string that getParameter returns. Writes go through setParameter and
 * removeParameter, which change the stored rows and then push the new value to the MBeans gathered
 * at creation and to four interface configuration singletons; setParameter also notifies observing
 * clients. ejbCreate must run first, since it builds the DAO, the defaults and the MBean list that
 * every other method reads.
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
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.notify.ConfigurationParameterChangedMessage;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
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
 * Stateless configuration service. A key resolves to its stored CONFIGURATION_PARAMETER row first
 * and falls back to the classpath defaults; the pool allows at most 100 instances with a 10 second
 * wait.
 */
@Stateless(name = "Configuration")
@Remote(ConfigurationRemote.class)
@Local(ConfigurationLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/Configuration")
@JndiRemoteBinding(remoteJndiBinding = "rts/Configuration")
@PoolClass(value= StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class ConfigurationBean implements ConfigurationLocal, ConfigurationRemote {

	private static final Log log = LogFactory.getLog(ConfigurationBean.class);


	/**
	 * Loaded once per bean instance at creation. A missing file only logs a warning, after which
	 * lookups rely on stored rows alone.
	 */
	protected static final String DEFAULT_PROPERTIES = "/config/default-application.properties";

	/**
	 * Never null once ejbCreate has run, though it may be empty. getDefaultProperties hands out
	 * this field itself rather than a copy built here.
	 */
	private Properties defaultProperties;

	/**
	 * MBeans that receive init, update and remove notifications; filled only in ejbCreate.
	 */
	private final Collection<RTSConfiguration> configurationMBeans = new ArrayList<RTSConfiguration>();

    /**
     * Injected for the "rts" persistence unit and read only in ejbCreate, where it is handed to
     * the DAO.
     */
    @PersistenceContext(unitName="rts") private EntityManager em = null;
	/**
	 * Stays null until ejbCreate runs, so every lookup depends on creation having finished.
	 */
	private ConfigurationParameterDAO configurationParameterDAO = null;

	/**
	 * Used only by setParameter, to broadcast a change message to observing clients.
	 */
	@EJB
	private ObservableFacadeLocal observableFacade;


    /**
     * The DAO must exist before any lookup. An unreadable defaults file or a missing MBean service
     * fails bean creation with an EJBException.
     */
    @PostConstruct
    public void ejbCreate() throws CreateException {

		// Runs in the PostConstruct callback, after injection, so the entity manager is already
		// set when the DAO is built.
		configurationParameterDAO = ConfigurationParameterDAO.newInstance(em);

		defaultProperties = new Properties();
		try {
			// The leading slash makes the path resolve from the classpath root rather than from
			// this class's package.
			InputStream in = getClass().getResourceAsStream(DEFAULT_PROPERTIES);
			if( in!=null ) {
				try {
					defaultProperties.load( in);
				} finally {
					// Closing in finally releases the stream even when load throws.
					in.close();
				}
			} else {
				log.warn("no default properties found");
			}
		} catch (IOException ex) {
			// An IOException from either load or close ends up here and aborts bean creation.
			throw new EJBException("runs during load default values into", ex);
		}

		// The MBeans are notified in the order they are added here. If a later lookup fails, the
		// ones already added stay in the list, but the exception aborts creation anyway.
		try {
			// Each service is cast to RTSConfiguration; one that does not implement it throws a
			// ClassCastException that these catch blocks do not handle.
			configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(InfomanEventInterfaceMBean.class));
			configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(InfomanEventServiceMBean.class));
			configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(InfomanConfigurationServiceMBean.class));
			configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(AirportMapGeneratorMBean.class));
			configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(AirportMapMBean.class));
			configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(WebUIMBean.class));
            configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(TelemetryDataConfigurationServiceMBean.class));
			configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(MIConfigurationServiceMBean.class));
            configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(AIConfigurationServiceMBean.class));
            configurationMBeans.add((RTSConfiguration) ServiceFactory.getInstance().getService(ACIConfigurationServiceMBean.class));
		} catch (ServiceNotFoundException ex) {
			log.error("runs during get configuration MBeans into", ex);
			throw new EJBException(ex);
		} catch (ServiceInstantiationException ex) {
			log.error("runs during get configuration MBeans into", ex);
			throw new EJBException(ex);
		}
    }

	@Business(viewType = "both")
	public void initMBeans() {
		// Builds one merged snapshot of defaults and stored rows and passes that same Properties
		// object to every MBean.
		Properties properties = this.getProperties();
		for (RTSConfiguration conf: configurationMBeans) {
			conf.configurationInit(properties);
		}
	}

	protected void updateMBeans(String key, String value) {
		for (RTSConfiguration conf: configurationMBeans) {
			// Notifies the MBeans in list order. An exception from one of them ends the loop, so
			// the MBeans after it miss the update.
			conf.configuraitonUpdate(key, value);
		}
	}

	protected void updateMBeansKeyRemoved(String key) {
		for (RTSConfiguration conf: configurationMBeans) {
			// Tells every MBean the key no longer has any value, neither stored nor default.
			conf.configurationRemove(key);
		}
	}

	@Business(viewType = "both")
	public String getParameterLazy(String key) {
		// A stored row wins even when its value is null; null is then returned without consulting
		// the defaults.
		ConfigurationParameter configParam = configurationParameterDAO.findByPrimaryKey(key);
		if( configParam!=null ) {
			return configParam.getParameterValue();
		} else {
        	String value = defaultProperties.getProperty(key);
        	if( value!=null ) {
				return value;
			}
			return null;
        }
	}

	@Business(viewType = "both")
	public String getParameter(String key) throws ConfigurationParameterNotFoundException {
        // Resolves the key like getParameterLazy, but throws when neither source knows it.
        // Example: no row, default "5" gives "5" plus a debug log. No row and no default logs an
        // error and throws.
        ConfigurationParameter configParam = configurationParameterDAO.findByPrimaryKey(key);
        if( configParam!=null ) {
            return configParam.getParameterValue();
        } else {
        	String value = defaultProperties.getProperty(key);
        	if( value!=null ) {
        		if( log.isDebugEnabled() ) log.debug("getParameter(): key '" + key + "' not found, use default value '" + value + "'.");
				return value;
			}
            if( log.isErrorEnabled() ) log.error("getParameter(): key '" + key + "' not found and no default value defined!");
        }
        // Only reached when both lookups miss. A stored row holding null returns null instead of
        // throwing.
        throw new ConfigurationParameterNotFoundException(key);
	}

	@Business(viewType = "both")
	public String getParameter(String key, String defaultValue) {
		// Resolution has three levels: stored row, then classpath default, then the caller's
		// defaultValue. The last may itself be null.
		ConfigurationParameter configParam = configurationParameterDAO.findByPrimaryKey(key);

		if( configParam!=null ) {
			ConfigurationParameter parameter = configParam;
			return parameter.getParameterValue();
		} else {
			String value = defaultProperties.getProperty(key);
			if( value!=null ) {
				return value;
			}
			return defaultValue;
		}
	}

	@Business(viewType = "both")
	public boolean getBoolean(String key) throws ConfigurationParameterNotFoundException {
        // parseBoolean yields true only for "true" in any case, so "yes" or "1" read as false.
        return Boolean.parseBoolean(getParameter(key));
	}

	@Business(viewType = "both")
	public boolean getBoolean(String key, boolean defaultValue) {
		// The boolean default is turned into "true" or "false" and parsed back.
		return Boolean.parseBoolean(getParameter(key, Boolean.valueOf(defaultValue).toString()));
	}

	@Business(viewType = "both")
	public int getInteger(String key) throws ConfigurationParameterNotFoundException {
        // A non-numeric value throws NumberFormatException, not
        // ConfigurationParameterNotFoundException.
        return Integer.parseInt(getParameter(key));
	}

	@Business(viewType = "both")
	public Integer getIntegerLazy(String key) {
		String str = getParameterLazy(key);
        if( str!=null ) {
            // A non-numeric value throws NumberFormatException here; only an absent key yields
            // null.
            return Integer.valueOf(str);
        } else {
            return null;
        }
	}
	
	@Business(viewType = "both")
	public long getLong(String key) throws ConfigurationParameterNotFoundException {
        // Same lookup as getInteger. A value outside the long range or a non-numeric value throws
        // NumberFormatException.
        return Long.parseLong(getParameter(key));
	}

	@Business(viewType = "both")
	public InetAddress getInetAddress(String key) throws ConfigurationParameterNotFoundException, UnknownHostException {
        // The value may be a host name, in which case resolving it can involve a DNS lookup.
        return InetAddress.getByName(getParameter(key));
	}

	@Business(viewType = "both")
	public long[] getLongArray(String key) throws ConfigurationParameterNotFoundException {
        // StringTokenizer splits only on whitespace, so "10 20  30" gives [10, 20, 30], while
        // "10,20" fails in parseLong. An all-blank value gives an empty array.
        StringTokenizer st = new StringTokenizer(getParameter(key));
        long[] elementArray = new long[st.countTokens()];
        for (int i = 0; i < elementArray.length; i++) {
            elementArray[i] = Long.parseLong(st.nextToken());
        }
        return elementArray;
	}

	@Business(viewType = "both")
	public int[] getIntegerArray(String key) throws ConfigurationParameterNotFoundException {
		// Same whitespace splitting as getLongArray. Each token must fit in an int, or parseInt
		// throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(getParameter(key));
        int[] elementArray = new int[st.countTokens()];
        for (int i = 0; i < elementArray.length; i++) {
            elementArray[i] = Integer.parseInt(st.nextToken());
        }
        return elementArray;
	}

	@Business(viewType = "both")
	public String[] getParameterArray(String key) throws ConfigurationParameterNotFoundException {
		// Tokens are returned unparsed, split on whitespace only; commas stay inside the tokens.
		StringTokenizer st = new StringTokenizer(getParameter(key));
        String[] elementArray = new String[st.countTokens()];
        for (int i = 0; i < elementArray.length; i++) {
            elementArray[i] = st.nextToken();
        }
        return elementArray;
	}

	@Business(viewType = "both")
	public boolean isConfigured(String key) {
        try {
            String value = getParameter(key);
            // A blank value counts as unconfigured, e.g. "  " trims to "" and gives false. Only
            // the not-found exception is caught; anything else propagates.
            return (value != null) && (!value.trim().equals(""));
        } catch(ConfigurationParameterNotFoundException ex) {
            return false;
        }
	}

	@Business(viewType = "both")
	public void setParameter(String key, String value) {
		String oldValue=null;
		// For a new key oldValue stays null, so the change message reports a null old value.
		ConfigurationParameter parameter = configurationParameterDAO.findByPrimaryKey(key);
		if (parameter == null) {
			configurationParameterDAO.createEntity(new ConfigurationParameter(key, value));
		} else {
			oldValue=parameter.getParameterValue();
			parameter.setParameterValue(value);
		}
		// Listeners are told only after the stored row is written: MBeans first, then the four
		// interface configurations, then clients.
		updateMBeans(key, value);

		ACIConfiguration.getInstance().updateProperty(key, value);
		AIConfiguration.getInstance().updateProperty(key, value);
		MIConfiguration.getInstance().updateProperty(key, value);
		TDIConfiguration.getInstance().updateProperty(key, value);

		ConfigurationParameterChangedMessage changeMsg=new ConfigurationParameterChangedMessage(key, oldValue, value);
		// Clients receive key, old value and new value under the topic
		// "ConfigurationParameterNotifyMessage".
		observableFacade.notifyClients(changeMsg, "ConfigurationParameterNotifyMessage");
	}

	@Business(viewType = "both")
	public void removeParameter(String key) {
		ConfigurationParameter parameter = configurationParameterDAO.findByPrimaryKey(key);
		// After the row is gone, lookups for this key fall through to the classpath defaults.
		configurationParameterDAO.removeEntity(parameter);

		// a default value may still apply after removal
		if (isConfigured(key)) {
			try {
				// isConfigured has just succeeded, so getParameter returns the remaining default.
				// The catch block treats an unexpected not-found as a removal.
				updateMBeans(key, getParameter(key));
			} catch (ConfigurationParameterNotFoundException ex) {
				log.error("removeParameter() runs during notify MBeans into", ex);
				updateMBeansKeyRemoved(key);
			}
		} else {
			// Reached when no default exists or the default is blank. A blank default counts as a
			// removal for the MBeans, yet the interface configurations below still receive it.
			updateMBeansKeyRemoved(key);
		}

		// the interface configurations get the default value, or drop the key without one
		String value = defaultProperties.getProperty(key);
		// value is null when there is no default.
		ACIConfiguration.getInstance().updateProperty(key, value);
		AIConfiguration.getInstance().updateProperty(key, value);
		MIConfiguration.getInstance().updateProperty(key, value);
		TDIConfiguration.getInstance().updateProperty(key, value);
	}

	@Business(viewType = "both")
	public boolean deleteConfigurationParameter(ConfigurationParameter value) {
	
		try{
			// Any exception from the removal is swallowed, logged at debug level and reported as
			// false.
			configurationParameterDAO.removeEntity(value);
			return true;
		}
		catch(Exception e){
			log.debug("runs into",e);
			return false;
		}
		
	}

	@Business(viewType = "both")
	public Properties getProperties() {
		Properties properties = new Properties();

		// Defaults are copied in first and stored rows are put over them, so a row replaces the
		// default for the same key. Example: default a=1 and row a=2 give a=2.
		properties.putAll(defaultProperties);

        Collection<ConfigurationParameter> allConfigParametersCollection = configurationParameterDAO.findAll();
        Object[] configParameters = allConfigParametersCollection.toArray();
        for (int i = 0; i != configParameters.length; i++) {
            ConfigurationParameter parameter = (ConfigurationParameter) configParameters[i];
            String key = parameter.getId();
            String val = parameter.getParameterValue();
            // Properties is a Hashtable and rejects null keys and values, so incomplete rows are
            // logged and skipped instead of aborting the merge.
            if (key != null && val != null) {
                properties.put(key, val);
            } else {
                log.error("getProperties() found NULL value: key='"+key+"', value='"+val+"'."+
                        " Check content of table CONFIGURATION_PARAMETER!");
            }
        }
		return properties;
	}

	@Business(viewType = "both")
	public List<ConfigurationParameter> getAllConfigurationParameters() {
		// Each entry is a new ConfigurationParameter built from the merged view, not the stored
		// row. The list order follows the Properties hash order, not key order.
		List<ConfigurationParameter> list = new ArrayList<ConfigurationParameter>();
		Properties props = getProperties();

		Set keys = props.keySet();
		Iterator it = keys.iterator();

		while (it.hasNext()) {
			String key = (String) it.next();
			String value = (String) props.get(key);
			ConfigurationParameter configValue = new ConfigurationParameter(key, value);
			list.add(configValue);

		}
		return list;

	}

	@Business(viewType = "both")
	public Properties getDefaultProperties() {
		// Callers get this instance's live defaults object, not a copy made here.
		return defaultProperties;
	}

	@Business(viewType = "both")
	public Map<String,String> getParametersByPrefix(String prefix) {
		Map<String,String> params = new HashMap<String,String>();
		// startsWith is case-sensitive, and an empty prefix takes every default.
		for( Map.Entry e : defaultProperties.entrySet() ) {
			String key = (String) e.getKey();
			if( key.startsWith(prefix) ) {
				params.put(key, (String) e.getValue());
			}
		}
		List<ConfigurationParameter> parameters = configurationParameterDAO.findConfigurationParameterByPrefix(prefix);
		for( ConfigurationParameter param : parameters ) {
			// Filled after the defaults, so a stored value replaces the default for the same key.
			// Unlike getProperties, a null stored value is accepted, because a HashMap allows it.
			params.put(param.getId(), param.getParameterValue());
		}
		return params;
	}
}
