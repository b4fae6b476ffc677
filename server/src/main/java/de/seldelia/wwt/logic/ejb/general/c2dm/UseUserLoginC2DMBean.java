/*
 * Listens for user events on a JMS topic and, when a user logs in, pushes a short text containing
 * that user's key id through Google C2DM to the registration id stored on the user. Startup reads
 * an on/off switch, the sender credentials and the service URLs from configuration. Each message
 * is decoded into a wrapper and the user is loaded through the admin facade. notifyClient then
 * sends with a cached auth token, logging in first when none is held, and any failure during
 * handling drops the token so the next message logs in anew.
 */
package de.seldelia.wwt.logic.ejb.general.c2dm;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.UseCacheValue;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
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
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.auth.AuthenticationException;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * Only topic messages whose TypeOfInterest property equals UseEvent reach onMessage, one session
 * at a time, from a pool of at most 30 bean instances.
 */
@MessageDriven(name = "UserUserLoginC2DM", activationConfig = {
    @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic") ,
    @ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
    @ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='UseEvent'"),
    @ActivationConfigProperty(propertyName = "maxSession", propertyValue = "1")
})
@PoolClass(value= StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class UseUserLoginC2DMBean implements MessageListener {

    private static final Log log = LogFactory.getLog(UseUserLoginC2DMBean.class);

    @EJB private UseUserAdminFacadeLocal useUserAdminFacade;
    @EJB private ConfigurationLocal configurationLocal;

    private String googleSenderEmailAddress;
    private String googleSenderPassword;
    private String googleApplicationSource;

    // While this is false, onMessage ignores every message apart from writing a trace line.
    private boolean c2dmActive = false;

    private MessageConverter messageConverter;

    /**
     * Cached auth token; it is cleared on any failure and requested again on the next send.
     */
    private volatile String authtoken;


    @PostConstruct
    public void ejbCreate() {
        messageConverter = MessageUtil.getMessageConverter();
        try {
            // Credentials and URLs are read only when forwarding is switched on; a missing
            // parameter is logged and not rethrown, so bean creation completes either way.
            c2dmActive = configurationLocal.getBoolean("google.c2dm");
            if (c2dmActive) {
                googleSenderEmailAddress = configurationLocal.getParameter("google.c2dm.email");
                googleSenderPassword = configurationLocal.getParameter("google.c2dm.password");
                googleApplicationSource = configurationLocal.getParameter("google.c2dm.source");
                // Each URL falls back to the C2DMUtil default when its parameter is absent.
                C2DMUtil.setServiceUrls(configurationLocal.getParameter("google.c2dm.loginUrl", C2DMUtil.DEFAULT_LOGIN_URL),
                        configurationLocal.getParameter("google.c2dm.sendUrl", C2DMUtil.DEFAULT_SEND_URL));
            }
        } catch (ConfigurationParameterNotFoundException ex) {
            Logger.getLogger(UseUserLoginC2DMBean.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (c2dmActive) {
            try {
            // Messages that are not text are dropped without a log entry.
            if (msg instanceof TextMessage) {
                SerializableEventWrapper wrapper = messageConverter.convertStringToWrapper(((TextMessage) msg).getText());
                final UseCacheValue useCacheValue = wrapper.getUseCacheValue();
                // Only login events that carry a user id trigger a push; the user's personal
                // number serves as the registration id, and users with a null or empty one get
                // nothing.
                if (useCacheValue.isLogin() && useCacheValue.getUseUserId() != null) {
                    UseUser user = useUserAdminFacade.getUseUserById(useCacheValue.getUseUserId());
                    final String registrationId = user.getPersonalNumber();
                    if (registrationId != null && !registrationId.isEmpty()) {
                        notifyClient(registrationId, "newTripp:" + user.getKeyId());
                    }
                }
            }
            } catch (Exception ex){
                authtoken = null;
                log.error("runs into", ex);
            }
        } else {
            if ( log.isTraceEnabled() ) {
                log.trace("C2DM forwarding not active.");
            }
        }
    }

    // Sends once with the cached token, logging in first if it is null; an AuthenticationException
    // leads to one fresh login and one retry, and a second failure propagates to onMessage. The
    // second argument to send is the current time in milliseconds as a string, taken anew for each
    // attempt.
    private void notifyClient(String registrationId, String test) throws IOException, AuthenticationException {
        if (authtoken == null) {
            googleApplicationLogin();
        }
        try {
            C2DMUtil.send(registrationId, Long.toString(System.currentTimeMillis()), test, authtoken);
        } catch (AuthenticationException ex) {
            log.warn("renew authtoken");
            googleApplicationLogin();
            C2DMUtil.send(registrationId, Long.toString(System.currentTimeMillis()), test, authtoken);
        }
    }

    protected void googleApplicationLogin() throws IOException {
        // Only the Auth property of the login response is kept, as the new token.
        authtoken = C2DMUtil.login(googleSenderEmailAddress, googleSenderPassword, googleApplicationSource).getProperty("Auth");
    }

}
