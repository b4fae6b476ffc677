/*
 * Renders notification emails for rule entries with Velocity and puts them on a JMS queue, and
 * also splits recipient strings into addresses. The constructor runs initialize, which looks up
 * the rule and locale facades over JNDI and opens the queue connection, session and sender kept in
 * the fields. sendEmail loads the rule entry named in the metadata and picks an email template
 * through a locale fallback. It merges the caller's objects and some helpers into that template,
 * parses the rendered XML into an EmailMessage and sends its string form as a text message. An
 * exception listener on the connection re-runs initialize up to three times; sending,
 * initialization and that retry loop all hold the instance lock, so no email is built while the
 * connection is being re-created.
 */
package de.seldelia.wwt.logic.app.rules;

import com.thoughtworks.xstream.XStream;

import de.seldelia.util.date.DateUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.rules.EmailTemplate;
import de.seldelia.wwt.datamodel.rules.RuleEntry;
import de.seldelia.wwt.datamodel.rules.RuleTemplate;
import de.seldelia.wwt.logic.app.locale.LocaleFacadeLocal;
import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.app.VelocityEngine;

/**
 * This class sends email notification messages to a JMS queue.
 * Additionally some parsing for the recipient string is performed.
 */
public class EmailNotificationSender {
    
    private static final Log log = LogFactory.getLog(EmailNotificationSender.class);
    
    /**
     * Serves three uses: the JNDI name looked up in initialize, the name of the queue created when
     * that lookup fails, and the name the new queue is then bound under.
     */
    public static final String QUEUE_NAME = "queue/emailNotificationQueue";
    
    private static final String COMMA = ",";
    private static final String SEMICOLON = ";";
    
    /* the ejbs are looked up via jndi */
    private RuleFacadeLocal rulefacadeLocal;
    
    private LocaleFacadeLocal localeFacade;
    
    private MessageConverter messageConverter;
    
    /**
     * The connection, session and sender are replaced by every successful initialize, including
     * those started from the exception listener, and are only touched while the instance lock is
     * held.
     */
    private QueueConnection queueConnection;
    
    private QueueSender queueSender;
    
    private QueueSession queueSession;
    
    
    /**
     * The boolean from initialize is discarded, so a failed set-up shows only in the log and in
     * the failures of later sends.
     */
    public EmailNotificationSender() {
        initialize();
    }
    
    /**
     * - create email according to the specified email template
     * - put email to queue
     * 
     * @param emailAddress the email address
     * @param metaData additional information, must contain the rule entry id
     * @param objects are merged within the template
     */
    public void sendEmail(String emailAddress, Map<String, Object> metaData, Map<String, Object> objects) {
        log.debug("sendEmail()");
        
        /* create email and put it to the queue */
        createAndSendEmail(emailAddress, metaData, objects);
        
    }
    
    
    /**
     * Synchronized on the instance, which is the same lock the reconnect loop in
     * ExceptionListenerImpl holds, so a send never runs against half-built connection fields.
     * Exceptions from rendering, parsing and sending are logged and swallowed, so the caller
     * cannot tell whether the email reached the queue.
     */
    private synchronized void createAndSendEmail(String emailAddress, Map<String, Object> metaData, Map<String, Object> objects) {
        log.debug("createAndSendEmail()");
        
        log.debug("emailAddress: " + emailAddress);
        log.debug("metaData: " + metaData);
        log.debug("objects: " + objects);
        
        try {
            
            // Runs on every call; a failure is only logged and rendering still goes ahead.
            Velocity.init();
            
        } catch (Exception e) {
            log.error("runs into", e);
        }
        
        VelocityContext context = new VelocityContext();

        // Caller objects go in first, so every entry added later (t, n, username, locale,
        // resourceManager, dateUtil) replaces a caller object with the same key.
        Iterator<String> iterator = objects.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object object = objects.get(key);
            if (context.containsKey(key)) {
                log.warn("context already contains an object with key: " + key);
            }
            context.put(key, object);
        }
        
        // Lets templates write $t and $n for a tab and a newline.
        context.put("t", "\t");
        context.put("n", "\n");
        
        VelocityEngine engine = new VelocityEngine();
        
        String stringTemplate;
        
        StringWriter swOut;
        
        /* rule entry id should be set for all email notification rules */
        Integer ruleEntryId = (Integer) metaData.get("RULE_ENTRY_ID");
        // The rule entry supplies the account, rule template and locale; a RULE_ENTRY_ID value
        // that is not an Integer fails the cast above with an uncaught ClassCastException.
        RuleEntry ruleEntry = rulefacadeLocal.getRuleEntryById(ruleEntryId);
        log.debug("ruleEntry: " + ruleEntry);
        
        /* put username to context */
        Account account = ruleEntry.getAccount();
        // username is set only for entries with an account, so templates must cope with it being
        // absent.
        if (account != null) {
            context.put("username", account.getUsername());
        }
        
        RuleTemplate ruleTemplate = ruleEntry.getRuleTemplate();
        log.debug("ruleTemplate: " + ruleTemplate);
        
        Locale locale = ruleEntry.getLocale();
        // An entry without a locale is queried with id 0; if that finds nothing, getEmailTemplate
        // falls back as it does for any other locale.
        int localeId = 0;
        if (locale != null) {
            localeId = locale.getId();
        }
        
        EmailTemplate emailTemplate = getEmailTemplate(ruleTemplate.getId(), localeId);
        
        if (emailTemplate != null) {
         
            /* we put a java.util.Locale object into the velocity context */
            java.util.Locale emailTemplateLocale = emailTemplate.getLocale().getLocale();
            // The locale comes from the template actually chosen, which after the fallback may
            // differ from the entry's locale; dateUtil below uses it with the JVM default time
            // zone.
            context.put("locale", emailTemplateLocale);
            
            /* put resource manager to context */
            ResourceManager resourceManager = ResourceManager.getInstance();
            context.put("resourceManager", resourceManager);
            
            /* put date util to context */
            DateUtil dateUtil = new DateUtil(emailTemplateLocale, TimeZone.getDefault());
            context.put("dateUtil", dateUtil);
            
            stringTemplate = emailTemplate.getText();
            swOut = new StringWriter();
            
            try {
                // logTag is only the name Velocity uses for this template in its log messages; the
                // rendered text must be XML with the root element emailMessage so
                // parseEmailMessage can read it.
                engine.evaluate(context, swOut, "logTag", stringTemplate);
                String xml = swOut.toString();
                
                EmailMessage email = parseEmailMessage(xml);
                // Set after parsing, so the caller's address replaces any recipient that came out
                // of the rendered XML.
                email.setRecipient(emailAddress);
                
                String emailMessageString = messageConverter.convertObjectToString(email);
                TextMessage txtMessage = queueSession.createTextMessage(emailMessageString);
                
                // Uses the session and sender from the last successful initialize; if they are
                // unusable the exception ends in the catch below.
                queueSender.send(txtMessage);
                
            } catch (Exception e) {
                log.error("runs into", e);
            }
        } else {
            // Without any template nothing is sent; only this warning records it.
            log.warn("no email template for ruleTemplate with id " + ruleTemplate.getId());
        }
    }
    
    /**
     * Tries up to three lookups and returns the first template of the first non-empty result, or
     * null. Example: the entry's locale id 5 has no template for rule template 12, and the JVM
     * default locale maps through findLocale to id 2, so templates for (12, 2) are fetched; if
     * those are empty too, any template of rule template 12 is taken.
     */
    private EmailTemplate getEmailTemplate(int ruleTemplateId, int localeId) {
        EmailTemplate emailTemplate = null;
        
        List<EmailTemplate> emailTemplates = rulefacadeLocal.getEmailTemplateByRuleTemplateIdAndLocaleId(ruleTemplateId, localeId);
        log.debug("got " + emailTemplates.size() + " templates");
        
        if (emailTemplates.size() == 0) {
            log.debug("no email template found for locale with id " + localeId);
            
            /* no template for locale found -> try template for default locale */
            java.util.Locale defaultLocale = java.util.Locale.getDefault();
            log.debug("defaultLocale: " + defaultLocale);
            // The JVM default locale is matched by language and country; if findLocale returns
            // null, the default-locale step is skipped.
            Locale defaultLocale_ = localeFacade.findLocale(defaultLocale.getLanguage(), defaultLocale.getCountry());
            log.debug("defaultLocale_: " + defaultLocale_);
            
            if (defaultLocale_ != null) {
                log.debug("defaultLocale_: " + defaultLocale_);
                localeId = defaultLocale_.getId();
                log.debug("localeId: " + localeId);
                emailTemplates = rulefacadeLocal.getEmailTemplateByRuleTemplateIdAndLocaleId(ruleTemplateId, localeId);
                log.debug("got " + emailTemplates.size() + " templates");
            }
        }
        
        if (emailTemplates.size() == 0) {
            log.debug("no template found for default locale -> use any existing!");
            emailTemplates = rulefacadeLocal.getEmailTemplatesByRuleTemplateId(ruleTemplateId);
            log.debug("got " + emailTemplates.size() + " templates");
        }
        
        if (emailTemplates.size() > 0) {
            emailTemplate = emailTemplates.get(0);
            log.debug("emailTemplate: " + emailTemplate);
        }
        return emailTemplate;
    }

    /**
     * 
     * parses the xml string and returns EmailMessage
     * 
     * @param xml the xml generated from the email template
     * @return the parsed email message
     */
    private EmailMessage parseEmailMessage(String xml) {
        // The alias maps the root element emailMessage to EmailMessage, and allowTypes adds
        // EmailMessage to the types XStream permits when reading the XML.
        XStream xstream = new XStream();
        xstream.alias("emailMessage", EmailMessage.class);
        xstream.allowTypes(new Class[] { EmailMessage.class });
        return (EmailMessage) xstream.fromXML(xml);
    }
    
    /**
     * Parses recipients string.
     * 
     * Following delimiters are recognized:
     * {@value #COMMA}
     * {@value #SEMICOLON}
     * white spaces
     * 
     * 
     * @param recipientString the recipients separated by one of the delimiters
     * @return the list of recipients
     */
    public static List<String> parseRecipients(String recipientString) {
        log.debug("parseRecipients('" + recipientString + "')");
        ArrayList<String> recipients = new ArrayList<String>();
        
        // Only the space character, comma and semicolon split; a tab or newline inside a token
        // stays in it, while trim removes such characters at the token ends.
        String delimiter = " " + COMMA + SEMICOLON;
        
        StringTokenizer st = new StringTokenizer(recipientString, delimiter);
        while (st.hasMoreTokens()) {
            recipients.add(st.nextToken().trim());
        }
        
        return recipients;
    }
    
    /**
     * Returns null after logging when the lookup fails, so the facade fields can end up null.
     */
    private static Object getEJB(String jndiName) {
        Object object = null;
        
        try {
            InitialContext ctx = new InitialContext();
            /* Load Entity facade service */
            object = ctx.lookup(jndiName);
        } catch (Exception e) {
            log.error("getEJB runs into ", e);
        }
        
        return object;
    }
    
    /**
     * Registered by initialize on each new connection; the JMS provider calls onException when
     * that connection fails.
     */
    private class ExceptionListenerImpl implements ExceptionListener {
        
        public static final int NUM_RETRIES = 3;

        /**
         * Takes the instance lock so no email is sent while the connection is rebuilt. It tries up
         * to NUM_RETRIES set-ups back to back with no pause and stops at the first success.
         */
        public void onException(JMSException e) {
            // re-attempt the set-up a couple of times
            synchronized (EmailNotificationSender.this) {
            for (int i = 0; i < NUM_RETRIES; i++) {
                log.warn("Connection has problems, trying to re-create it, attempt " + (i+1) + " ...");
                try {
                    // Errors from closing are ignored so that a broken connection cannot end the
                    // retry loop.
                    queueConnection.close();
                } catch (Exception ex) {
                    // ignore this...
                }
                // re-do initialization
                boolean setupOK = initialize();
                // A successful initialize has also registered a new listener on the new
                // connection, so a later failure starts this loop again.
                if (setupOK) {
                    log.info("Connection re-established");
                    return;
                }
                log.warn("Re-creating connection failed, retrying ...");
            }
            }
            // Reached only after every attempt failed; nothing retries from here.
            log.error("Cannot re-establish connection, giving up ...");
        }
        
    }
    
    /**
     * Closing errors are ignored, since this runs only while initialize is already handling a
     * failure.
     */
    private void closeConnection() {
        if (queueConnection != null) {
            try {
                queueConnection.close();
            } catch (JMSException e) {
                // ignore
            }
        }
    }
    
    /**
     * Returns true only once the sender exists; failures of the JNDI and JMS calls are logged,
     * close the connection and lead to false. The facades and the converter are fetched first, so
     * they are refreshed even when the queue set-up fails.
     */
    private synchronized boolean initialize() {
        
        /* Load Rule facade service */
        rulefacadeLocal = (RuleFacadeLocal) getEJB("rts/RuleFacade/local");
        
        /* Load Locale facade service */
        localeFacade = (LocaleFacadeLocal) getEJB("rts/LocaleFacade/local");
        
        messageConverter = MessageUtil.getMessageConverter();
        
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
            QueueConnectionFactory queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
            queueConnection = queueConnectionFactory.createQueueConnection();
            // The session is not transacted, so each send is delivered without a commit;
            // createTextMessage and the sender both use this session.
            queueSession = queueConnection.createQueueSession(false, Session.CLIENT_ACKNOWLEDGE);
            
            Queue queue = null;
            try {
                // If the queue is not yet bound, it is created from the session and bound under
                // the same name, so later lookups, including those made during re-initialization,
                // find it.
                queue = (Queue) ctx.lookup(QUEUE_NAME);
            } catch (NameNotFoundException ex) {
                log.debug("queue not found, create new");
                queue = queueSession.createQueue(QUEUE_NAME);
                ctx.bind(QUEUE_NAME, queue);
            }
            
            try {
                
                // The listener is set before the sender is created, so connection failures are
                // reported from this point on.
                queueConnection.setExceptionListener(new ExceptionListenerImpl());
                
                queueSender = queueSession.createSender(queue);
                
                return true;
                
            } catch (Exception e) {
                log.error("runs into", e);
                try {
                    // If closing throws, false is returned at once; otherwise control falls
                    // through to the final return false.
                    queueConnection.close();
                } catch (JMSException e1) {
                    // ignore
                    return false;
                }
            }
            
        } catch (NamingException e) {
            log.error("runs into", e);
            closeConnection();
            return false;
        } catch (JMSException e) {
            log.error("runs into", e);
            closeConnection();
            return false;
        } finally {
            // Runs on every path, including return true; the connection, session and sender
            // obtained through the context stay in use after it is closed.
            if (ctx != null) {
                try {
                    ctx.close();
                } catch (NamingException e) {
                    // ignore
                }
            }
        }
        
        return false;
    }
    
}
