/*
 * A stateless session bean that takes notify calls through its local or remote view and hands
 * events to the observable facade. On creation it reads the informant type from the configuration
 * bean, plus host, port and proxy settings when that type is distributed. Each notify call then
 * chooses the route from that stored type. Only the local type passes the event on to observers;
 * any other value is logged at error level.
 */
package de.seldelia.wwt.logic.ejb.dataIn.informant;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.connection.ServletConnection;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

@Stateless(name = "InformantFacade")
@Remote(InformantFacadeRemote.class)
@Local(InformantFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/InformantFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/InformantFacade")
@PoolClass(value = StrictMaxPool.class, maxSize = 100, timeout = 10000)
public class InformantFacadeBean implements
	InformantFacadeLocal,
	InformantFacadeRemote {

	
	/**
	 * Injected before the post-construct callback runs, so getConfiguration can read parameters
	 * through it.
	 */
	@EJB
	private ConfigurationLocal 				configurationLocal	= null;

	/**
	 * The receiver of every local notification, through notifyClients.
	 */
	@EJB
	private ObservableFacadeLocal			observableFacadeLocal = null;


	private static final Log 				log 			= LogFactory
																	.getLog(InformantFacadeBean.class);
	/**
	 * Compared with equals against the configured type, so the match is case-sensitive: a value of
	 * "Local" falls through to the final error branch of notify.
	 */
	private final String INFORMANT_TYPE_LOCAL = "local";
	private final String INFORMANT_TYPE_DISTRIBUTED = "distributed";
	
	/**
	 * Placeholders that getConfiguration overwrites only in distributed mode; in local mode they
	 * keep these values and are never read.
	 */
	private String host 					   = "localhost";
	private int port 						   = 8080;
	private String type 					   = INFORMANT_TYPE_LOCAL; // default type is local
	private boolean proxyUse = false;
	private String proxyHost = "";
	private int proxyPort = 0;
	private String proxyUser = "";
	private String proxyPass = "";
	private String proxyDomain = "";
	

	/**
	 * Created only in distributed mode, so it stays null for a local informant.
	 */
	private ServletConnection _servletConnection 			= null;


/*
 _                  _       
| |    ___ ___  ___| | ___  
| |   / _ \ '_ \/ __| |/ _ \ 
| |__|  __/ | | \__ \ |  __/ 
|_____\___|_| |_|___/_|\___|
*/						

	@PostConstruct
	public void ejbCreate() throws CreateException {
		// Runs once for each pooled instance, so a configuration change is seen only by instances
		// created after it.
		getConfiguration();
	}


/*						
 _____ 
|  ___|_ _  ___ __ _ ___ 
| |_ / _` |/ __/ _` |   \ 
|  _| (_| | (_| (_| | |_) | 
|_|  \__,_|\___\__, | .__/ 
               |___/|_| 
*/						
	
	
	@Override
	@Business(viewType = "both")
	public void notify(SerializableEventWrapper wrapper, String kindOfEvent) {
		// The branch is chosen on every call from the type read at creation. Only "local" forwards
		// the wrapper and kind unchanged to the observable facade.
		if (type.equals(INFORMANT_TYPE_LOCAL)) {
			log.debug("Local notification selected!");
			observableFacadeLocal.notifyClients(wrapper, kindOfEvent);
		} else if (type.equals(INFORMANT_TYPE_DISTRIBUTED)) {
			log.error("Selected notification not full implemented!");
		} else {			
			log.error("Selected notification of type '" + type
					+ "'not implemented!");
		}
	}

	
	@Override
	@Business(viewType = "both")
	public void notify(String message, String kindOfEvent) {
		// The kind of event is also stored on the new wrapper, so observers get the same data as
		// through the wrapper overload.
		SerializableEventWrapper wrapper = new SerializableEventWrapper(message);		
		wrapper.set_typeOfEvent(kindOfEvent);
		if (type.equals(INFORMANT_TYPE_LOCAL)) {
			log.debug("Local notification selected!");
			observableFacadeLocal.notifyClients(wrapper, kindOfEvent);
		} else if (type.equals(INFORMANT_TYPE_DISTRIBUTED)) {
			log.error("Selected notification not full implemented!");
		} else {
			log.error("Selected notification of type '" + type
					+ "'not implemented!");
		}
	}


	/**
	 * Get the configuration stuff.
	 */
	private void getConfiguration() {
	
		// Only the two exceptions below are caught; any other exception leaves this post-construct
		// call.
		try {
			
			// If this lookup throws, the assignment does not happen and type keeps its default of
			// "local".
			this.type = this.configurationLocal.getParameter("observable.informant.type");
			
			if (type.equals(INFORMANT_TYPE_DISTRIBUTED)) {
				log.debug("Distributed notification selected!");
				//Host and Port of the remote Notification server.
				this.host = this.configurationLocal
						.getParameter("observable.informant.host");
				// Parsed after type is already set. A port of "80a" throws NumberFormatException
				// here, which is logged, while type stays "distributed" and _servletConnection
				// stays null.
				this.port = Integer
						.parseInt(this.configurationLocal
								.getParameter("observable.informant.port"));
	
				// Built before the proxy settings are read, so the proxy can be set on this
				// instance before connect.
				_servletConnection = new ServletConnection(this.host, this.port,
						"http");
				
				// Use Proxy
				proxyUse = Boolean.parseBoolean(this.configurationLocal
							.getParameter("observable.informant.proxy"));
				
				// Boolean.parseBoolean is true only for "true" in any letter case; any other text
				// or a missing value leaves the proxy off.
				if (proxyUse) {
					proxyHost = this.configurationLocal
						.getParameter("observable.informant.proxy.host");
					
					proxyPort = Integer.parseInt(this.configurationLocal
							.getParameter("observable.informant.proxy.port"));
					
					proxyUser = this.configurationLocal
							.getParameter("observable.informant.proxy.user");
					
					proxyPass = this.configurationLocal
							.getParameter("observable.informant.proxy.pass");
					
					proxyDomain = this.configurationLocal
							.getParameter("observable.informant.proxy.domain");
					
					_servletConnection.setupProxy(this.proxyHost, this.proxyPort, this.proxyUser, this.proxyPass, this.proxyDomain);
				}
				
				// Called last, after any proxy setup on the same connection.
				_servletConnection.connect();
				
			}
			
		} catch (NumberFormatException e) {
			// Logging is the only handling: the instance is still created, keeping whatever fields
			// were set before the failure.
			log.error("getConfiguration runs into NumberFormatException: ", e);
		} catch (ConfigurationParameterNotFoundException e) {
			log.error(
							"getConfiguration runs into ConfigurationParameterNotFoundException: ",
							e);
		}
		
	}

	
}
