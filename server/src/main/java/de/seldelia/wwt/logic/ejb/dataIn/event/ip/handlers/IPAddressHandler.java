/*
 * Keeps an in-memory deny-list of IPv4 addresses and subnets, and checkIP uses it to decide
 * whether a connecting address is accepted. The constructor finds the configuration bean by JNDI,
 * subscribes this object to a JMS topic and then reads the configured list once. Later changes to
 * the parameter arrive as text messages in onMessage. Both paths end in parseString, which builds
 * new lists from the semicolon-separated value and assigns them to the volatile fields, so checkIP
 * reads whichever complete lists were last assigned.
 */
package de.seldelia.wwt.logic.ejb.dataIn.event.ip.handlers;

import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.notify.ConfigurationParameterChangedMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.util.SubnetUtils;
import org.apache.commons.net.util.SubnetUtils.SubnetInfo;

/**
 * Checks incoming TCPIP connections if the address is forbidden
 * 
 */
public final class IPAddressHandler implements MessageListener {

    private final static Log log = LogFactory.getLog(IPAddressHandler.class);

    /**
     * Found by JNDI in the constructor and stays null if that lookup fails; setForbiddenAddresses
     * then only logs the resulting exception.
     */
    private ConfigurationLocal configuration;

    /**
     * parseString only replaces these references with fully built lists; no list is changed after
     * it has been assigned.
     */
    private volatile List<SubnetInfo> subnetInfos = new ArrayList<SubnetInfo>();
    private volatile List<String> ips = new ArrayList<String>();

    /**
     * Forbidden address configuration param
     */
    public final static String IP_HANDLING_CONFIG_PARAM = "ip.handling.forbiddenAddresses";

    /**
     * topic connection factory
     */
    private TopicConnectionFactory topicConnectionFactory;

    /**
     * topic connection
     */
    private TopicConnection topicConnection;

    /**
     * topic receiver
     */
    private TopicSubscriber topicReceiver;

    /**
     * topic session
     */
    private TopicSession topicSession;

    /**
     * message converter
     */
    private MessageConverter messageConverter;

    /**
     * IPAddressHandler cosntructor
     */
    public IPAddressHandler() {
        // A failure here is logged at trace only and construction goes on. initializeTopic reports
        // its own failures through a return value that is ignored. If no list is ever read, both
        // lists stay empty and checkIP accepts every address.
        try {
            InitialContext ctx = new InitialContext();
            this.configuration = (ConfigurationLocal) ctx.lookup("rts/Configuration/local");

            messageConverter = MessageUtil.getMessageConverter();

            initializeTopic();

        }

        catch (Exception ex) {
            log.trace("runs into: ", ex);
        }

        // Sits outside the try, so the initial list is still read when only the converter or topic
        // setup failed.
        setForbiddenAddresses();
    }

    /**
     * check the incoming address if it is forbidden
     * 
     * @param address internet address to be checked
     * @return true if accepted to talk with internet address, false otherwiese
     */
    public boolean checkIP(String address) {
        log.trace("CheckIP(): " + address);

        if (ips.contains(address))
            return false;

        for (SubnetInfo info : subnetInfos) {
            try {
                if (info.isInRange(address))
                    return false;
            }
            catch (IllegalArgumentException ex) {
                // Text that is not an IPv4 address lies in no IPv4 subnet.
                log.trace("runs into: ", ex);
            }
        }

        return true;
    }

    /**
     * process topic messages for changes of the configuration
     * 
     * @param msg message to process
     */
    @Override
    public void onMessage(Message msg) {
        log.trace("onMessage()" + msg);
        try {
            // Any other kind of message is only logged, and conversion or handling errors are
            // logged without being rethrown.
            if (msg instanceof TextMessage && ((TextMessage) msg).getText() != null) {
                ConfigurationParameterChangedMessage configMsg;
                configMsg = messageConverter.convertStringToObject(((TextMessage) msg).getText(),
                    ConfigurationParameterChangedMessage.class);
                handleConfigurationParameterChangedMessage(configMsg);
            }
            else
                log.warn("incompatible message received: " + msg);

        }
        catch (Exception e) {
            log.error("runs into", e);
        }

    }

    /**
     * set inital list of not allowed TCPIP addresses
     */
    public void setForbiddenAddresses() {
        try {
            // If reading or parsing fails here, the exception is logged at trace and the lists
            // already in place are kept.
            String configParam = configuration.getParameter(IP_HANDLING_CONFIG_PARAM);
            parseString(configParam);
        }
        catch (Exception ex) {
            log.trace("runs into:", ex);
        }
    }

    /**
     * handle topic message concerning changes of the forbidden addresses list
     * 
     * @param configurationParameterChangedMessage message from the topic
     */
    private void handleConfigurationParameterChangedMessage(ConfigurationParameterChangedMessage configurationParameterChangedMessage) {
        String key = configurationParameterChangedMessage.getKey();
        if (IP_HANDLING_CONFIG_PARAM.equals(key)) {

            String oldValue = configurationParameterChangedMessage.getOldValue();
            String newValue = configurationParameterChangedMessage.getNewValue();

            // Parsing runs for a value that differs from the old one; an empty value clears the lists.
            if (newValue == null || !newValue.equals(oldValue)) {
                parseString(newValue);
            }
        }

    }

    /**
     * parse the forbidden TCPIP addresses string to get individual addresses
     * 
     * @param value address string to parse
     */
    private void parseString(String value) {
        // Fresh lists are built and assigned once filled, rather than cleared. Each call rebuilds
        // the whole deny-list from value, and nothing from an earlier configuration remains.
        List<SubnetInfo> newSubnetInfos = new ArrayList<SubnetInfo>();
        List<String> newIps = new ArrayList<String>();

        try {

            // For a null or empty value the loop is skipped and empty lists are assigned, so every
            // address is accepted afterwards.
            if (value != null && !value.isEmpty()) {
                String[] parts = value.split(";");

                for (String part : parts) {
                    try {
                        if (part.contains("/")) {
                            SubnetUtils util = new SubnetUtils(part);
                            util.setInclusiveHostCount(true);
                            newSubnetInfos.add(util.getInfo());
                        }
                        else {
                            // Plain entries may hold only digits and dots; the octet count and
                            // octet ranges are not checked, so 999.1 is stored as it stands.
                            char[] ip = part.toCharArray();
                            for (char ch : ip)
                                if (ch == '.' || (ch >= '0' && ch <= '9')) {
                                    // its ok
                                } else
                                    throw new NumberFormatException(part);

                            newIps.add(part);
                        }

                    }
                    catch (Exception ex) {
                        log.trace("Can't hanele part: " + part);
                        log.trace("runs into: ", ex);
                    }
                }
            }
            // Once the loop has finished, both references are replaced as a whole. A concurrent
            // checkIP keeps using the previous lists.
            subnetInfos = newSubnetInfos;
            ips = newIps;

        }
        catch (Exception ex) {
            log.trace("runs into:", ex);
        }
    }

        
    /**
     * Connects to the JNP naming service on localhost, looks up the connection factory and the
     * topic, and binds a newly created topic if the name is missing. It then subscribes this
     * object with a selector that passes only messages whose TypeOfInterest is
     * ConfigurationParameterNotifyMessage. Returns true once the connection is started. If a later
     * step fails after the connection exists, the connection and context are closed and false is
     * returned.
     */
    protected boolean initializeTopic() {
        Properties properties = new Properties();
        properties.put("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
        properties.put("java.naming.factory.url.pkgs", "org.jnp.interfaces");
        properties.put("java.naming.provider.url", "localhost");
        
        InitialContext ctx;
        try {
            ctx = new InitialContext(properties);

            topicConnectionFactory = (TopicConnectionFactory) ctx.lookup("ConnectionFactory");
            topicConnection = topicConnectionFactory.createTopicConnection();

            try {
            // The session is non-transacted with automatic acknowledgement, so each message is
            // acknowledged when onMessage returns.
            topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

            Topic topic;
            try {
                topic = (Topic) ctx.lookup("topic/seldeliaDataProviderTopic");
            }
            catch (NameNotFoundException ex) {
                log.debug("topic not found, create new");
                topic = topicSession.createTopic("topic/seldeliaDataProviderTopic");
                ctx.bind("topic/seldeliaDataProviderTopic", topic);
            }

                topicReceiver = topicSession.createSubscriber(topic,
                    "TypeOfInterest='ConfigurationParameterNotifyMessage'", false);
                
                topicReceiver.setMessageListener(this);

                // Delivery begins only with start(), which comes after the subscriber and its
                // listener are in place.
                topicConnection.start();
                log.info("started message receiver");
                return true;
            }
            catch (Exception e) {
                log.error("runs into: ", e);
                try {
                    topicConnection.close();
                }
                catch (JMSException ignored) {
                    
                }
                finally {
                    ctx.close();
                }
            }
        }
        catch (NamingException e) {
            log.error("runs into: ", e);
        }
        catch (JMSException e) {
            log.error("runs into: ", e);
        }
        return false;
    }

}
