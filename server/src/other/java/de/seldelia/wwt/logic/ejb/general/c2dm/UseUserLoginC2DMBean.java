package de.seldelia.wwt.logic.ejb.general.c2dm;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.use.UseHistory;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.use.event.UseEvent;
import de.seldelia.wwt.logic.ejb.dataIn.event.history.IHistoryEntity;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.auth.AuthenticationException;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Message driven bean grabs UseEvent to forwards the information to the c2dm service.
 * That for c2dm must initiates by an external service. In this case by this bean. 
 * It accesses the service and forward the informatiuon that a new tripp is available.
 * 
 */
@MessageDriven(name="UserUserLoginC2DM", activationConfig = {
		@ActivationConfigProperty(propertyName="destinationType", propertyValue = "javax.jms.Topic"),
		@ActivationConfigProperty(propertyName="destination", propertyValue = "topic/seldeliaDataProviderTopic"),
		@ActivationConfigProperty(propertyName="messageSelector", propertyValue = "TypeOfInterest='UseEvent'"),
		@ActivationConfigProperty(propertyName="maxSession", propertyValue = "1")
	})
@PoolClass(value = StrictMaxPool.class, maxSize=30, timeout=10000)
public class UseUserLoginC2DMBean implements MessageListener {

	/** used generate log messages if needed */
	private static final Log log = LogFactory.getLog(UseUserLoginC2DMBean.class);
	
	/** Use user relate actions are defined here. */
	@EJB
	private UseUserAdminFacadeLocal useUserAdminFacade;
	
	/** Access to the configuration parameters. */
	@EJB
	private ConfigurationLocal configurationLocal;
	
	/** 
	 * The google mail account used to send the push messages.
	 */
	private String googleSenderEmailAddress;

	/** 
	 * The google password for the sender email account.
	 */
	private String googleSenderPassword;
	
	/**
	 * The source identifier for google logins.
	 * Distinguish this planner from others using C2DM messaging 
	 */
	private String googleApplicationSource;
	
	/** flag shows whether the C2DM forwarding is set up on the environment */
	private boolean c2dmActive = false; 
	
	/**
	 * google user token to sending the payload to the phone. 
	 * If this is not null it must be a valid google token
	 */
	private volatile String authtoken;
	
	
	/**
     * Container callback with the created instance. Reads the C2DM configuration.
     */
	@PostConstruct
    public void ejbCreate() {
		// If "google.c2dm" is missing, the exception is thrown before the assignment. c2dmActive
		// stays false and every message is skipped.
		try {
			this.c2dmActive = configurationLocal.getBoolean("google.c2dm");
			if (c2dmActive) {
				// These are read only when forwarding is on. When it is off they stay null and are
				// never used.
				this.googleSenderEmailAddress = configurationLocal.getParameter("google.c2dm.email");
				this.googleSenderPassword = configurationLocal.getParameter("google.c2dm.password");
				this.googleApplicationSource = configurationLocal.getParameter("google.c2dm.source");
			}
		} catch (ConfigurationParameterNotFoundException e) {
			Logger.getLogger(UseUserLoginC2DMBean.class.getName()).log(Level.SEVERE, null, e);
		}
	}
	
	
	/**
     * Message handler of the message driven bean. Only UseHistory will possible processed. Others will 
     * filtered through the messageSelector of the MDB annotation. 
     * 
     * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
     */
	public void onMessage(Message msg) {
		// The flag is fixed at creation. A configuration change takes effect only in newly created
		// bean instances.
		if (this.c2dmActive) {
			try {
		        Object obj = ((ObjectMessage) msg).getObject();
		        SerializableEventWrapper wrapper = (SerializableEventWrapper) obj;
		        IHistoryEntity history = (IHistoryEntity)wrapper.get_historyValue();
		        if (log.isTraceEnabled()) {
		        	log.trace("onMessage() " + history.getClass().getName() + " unitId:" + history.getUnitId() + " beginTime:" + history.getBeginTime() + " historyId:" + history.getHistoryId());
		        }

		        // correct type is ensured by the message selector
		        UseHistory useHistoryEvent = (UseHistory)wrapper.get_historyValue();
		        UseEvent useEvent = (UseEvent)wrapper.get_cacheValue();
		        
		        // Only login events with a user id are forwarded. Logouts and anonymous events are
		        // dropped silently.
		        if (useEvent.isLogin() && useHistoryEvent.getUseUserId() != null) {
		        	UseUser user = useUserAdminFacade.getUseUserById(useHistoryEvent.getUseUserId());
		        	// the registration id is stored in the personal number field of the user
		        	String registrationId = user.getPersonalNumber();
		        	// Users without a stored registration id are skipped, so no C2DM login is
		        	// attempted for them.
		        	if (registrationId != null && !registrationId.isEmpty()) {
		        		// The client parses this text. For example, keyId 42 gives the payload
		        		// "newTripp:42".
		        		notifyClient(registrationId, "newTripp:" + user.getKeyId());
		        	}
		        }
		    } catch (Exception ex) {
		    	// set as NULL if the authtoken expired or any other reason.
		    	// the problem maybe a wrong user password.
		        authtoken = null;
		        // The exception is not rethrown. The message counts as consumed and is not
		        // delivered again; the cleared token makes the next message log in anew.
		        log.error("runs into", ex);
		    }
		} else {
			if (log.isTraceEnabled()) {
				log.trace("C2DM forwarding not active.");
			}
		}
	}
	
	/**
	 * Send the make the outgoing connection to Googles C2DM service.
	 * 
	 * @param registrationId Googles C2DM cloud registration id
	 * @param payload a parser in the mobile client and so must known its value
	 * @throws IOException is thrown when something went wrong while the c2dm service try to 
	 * send the message to the Android phone.
	 * @throws AuthenticationException is thrown if the authentication token is no longer valid.
	 */
	private void notifyClient(final String registrationId, final String payload) throws IOException, AuthenticationException {
		// The token is per bean instance. Each pooled instance logs in on its first notification
		// or after an error.
		if (authtoken == null) {
			googleApplicationLogin();
		}
		try {
			// A fresh millisecond time is the collapse key, so messages are practically never
			// merged into one.
			C2DMUtil.send(registrationId, Long.toString(System.currentTimeMillis()), payload, authtoken);
		} catch (AuthenticationException e) {
			// try one more time. The authentication token may have epired
			log.warn("renew authtoken");
			// Only one retry. A second AuthenticationException propagates to onMessage, which
			// clears the token.
			googleApplicationLogin();
			C2DMUtil.send(registrationId, Long.toString(System.currentTimeMillis()), payload, authtoken);
		}
	}

	/**
     * Call google login once for the c2dm service.
     * 
     * @throws IOException is thrown when the login is rejected by Google because of an unknown user 
	 * name or an invalid password.
     */
	protected void googleApplicationLogin() throws IOException {
		// If the reply has no "Auth" entry, the token stays null, and the next notifyClient call
		// logs in again.
		authtoken = C2DMUtil.login(googleSenderEmailAddress, googleSenderPassword, googleApplicationSource).getProperty("Auth");
	}
}
