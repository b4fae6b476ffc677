/*
 * Message-driven bean that reads text messages from the email notification queue, with up to five
 * concurrent sessions, and sends each one as a plain-text SMTP mail. At construction, the
 * post-construct hook fetches the message converter and reads the configuration once into fields,
 * falling back to the defaults declared here. onMessage converts the body to an EmailMessage and
 * passes it to postMail. postMail sends only when the configuration enables sending; otherwise it
 * just logs. Any exception from conversion or sending is caught and logged, and onMessage returns
 * normally.
 */
package de.seldelia.wwt.logic.app.rules;

import de.seldelia.wwt.logic.app.observable.MessageConverter;
import de.seldelia.wwt.logic.app.observable.MessageUtil;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@MessageDriven(name = "EmailNotificationBean", activationConfig = {
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/emailNotificationQueue"),
		@ActivationConfigProperty(propertyName = "maxSession", propertyValue = "5") })
public class EmailNotificationBean implements MessageListener {

	// ------------------------------------------------------------
	// fields
	// ------------------------------------------------------------

	private static final Log log = LogFactory.getLog(EmailNotificationBean.class);

	/** message converter used to deserialize the message. */
	private MessageConverter messageConverter;

	/** configuration access. */
	@EJB
	private ConfigurationLocal configuration;

	/** flag indicating whether emails are sent or not. */
	private boolean sendEmail = false;

	// Every configuration key shares this prefix; for example, the port is read under the prefix
	// followed by "smtpPort".
	public static final String PREFIX = "notify.emailNotificationSender.";
	public static final String SEND_EMAIL_KEY = PREFIX + "sendEmail";
	public static final String SENDER_KEY = PREFIX + "sender";
	public static final String SMTP_HOST_KEY = PREFIX + "smtpHost";
	public static final String SMTP_PORT_KEY = PREFIX + "smtpPort";
	public static final String CHARSET_KEY = PREFIX + "charset";
	public static final String SMTP_AUTH_KEY = PREFIX + "smtpAuth";
	public static final String SMTP_USER_KEY = PREFIX + "smtpUser";
	public static final String SMTP_PASSWORD_KEY = PREFIX + "smtpPassword";

	private static final String DEF_SMTP_HOST = "localhost";
	private static final int DEF_SMTP_PORT = 25;
	// Sender address used when the configuration provides no sender key.
	private static final String DEFAULT_EMAIL_SENDER = "notify@sender.example";
	private static final String DEF_CHARSET = "iso-8859-1";
	private static final boolean DEF_SMTP_AUTH = false;

	/** sender of all mail notifications. */
	private String sender = DEFAULT_EMAIL_SENDER;

	/** host of smtp mail server. */
	private String smtpHost = DEF_SMTP_HOST;

	// SMTP port, defaulting to 25 unless the configuration supplies an integer under
	// SMTP_PORT_KEY.
	private int smtpPort = DEF_SMTP_PORT;

	private String charset = DEF_CHARSET;

	private boolean smtpAuth = DEF_SMTP_AUTH;

	// The user and password are read from the configuration but are only used when smtpAuth is
	// true.
	private String smtpUser = "";

	private String smtpPassword = "";

	// ------------------------------------------------------------
	// methods
	// ------------------------------------------------------------

	/**
	 * Initialize.
	 */
	@PostConstruct
	public void init() {
		log.debug("init()");

		// The converter must be available before any message arrives. The configuration is read
		// only here, so later changes reach only newly created bean instances.
		this.messageConverter = MessageUtil.getMessageConverter();
		readConfiguration();
	}

	/**
	 * Message handler.
	 * 
	 * @param msg the jms message
	 */
	public void onMessage(Message msg) {
		log.debug("onMessage()");

		try {
			if (msg instanceof TextMessage) {

				String body = ((TextMessage) msg).getText();

				// Deserializes the text body into an EmailMessage holding recipient, subject and
				// body.
				EmailMessage emailMessage = this.messageConverter.convertStringToObject(body, EmailMessage.class);

				postMail(emailMessage);

			} else {
				EmailNotificationBean.log.warn("received unknown message: " + msg);
			}
		} catch (Exception e) {
			// Catching every exception here means a failed conversion or send is only logged and
			// is not propagated from onMessage.
			EmailNotificationBean.log.error("runs into", e);
		}
	}

	/**
	 * Send the email message.
	 * 
	 * @param emailMessage the object holding all data
	 * @throws javax.mail.MessagingException in case of any error
	 */
	private void postMail(EmailMessage emailMessage) throws MessagingException {
		EmailNotificationBean.log.debug("postMail()");

		// The debug dump is assembled only when debug logging is on, to avoid the string building
		// otherwise.
		if (EmailNotificationBean.log.isDebugEnabled()) {
			StringBuffer buf = new StringBuffer("EmailNotification:");
			buf.append("\n+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			buf.append("\nFrom: " + this.sender);
			buf.append("\nTo  : " + emailMessage.getRecipient());
			buf.append("\n---------------------------------------------------------------");
			buf.append("\nSubject: " + emailMessage.getSubject());
			buf.append("\n---------------------------------------------------------------");
			buf.append("\nMessage: " + emailMessage.getBody());
			buf.append("\n+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			EmailNotificationBean.log.debug(buf.toString());
		}

		// sendEmail defaults to false, so with no configured value mail is only logged and never
		// sent.
		if (this.sendEmail) {

			Properties props = new Properties();
			props.put("mail.smtp.host", this.smtpHost);
			props.put("mail.smtp.port", String.valueOf(this.smtpPort));

			if (log.isDebugEnabled()) {
				log.debug("using mail.smtp.host: '" + this.smtpHost + "'");
				log.debug("using mail.smtp.port: '" + String.valueOf(this.smtpPort) + "'");
			}
			// Authentication properties are added only when smtpAuth is set; otherwise the session
			// carries just host and port.
			if (this.smtpAuth) {
				log.trace("use smtp authentication");
				props.put("mail.smtp.user", smtpUser);
				props.put("mail.smtp.password", smtpPassword);
				props.put("mail.smtp.auth", "true");
				props.put("mail.smtp.sasl.realm", "DIGEST-MD5");
			}

			Session session = Session.getInstance(props);

			// create message
			javax.mail.Message msg = new MimeMessage(session);
			InternetAddress addressFrom = new InternetAddress(this.sender);
			msg.setFrom(addressFrom);

			// The recipient field is turned into a list, and each entry becomes one TO address; an
			// entry that InternetAddress rejects aborts the send with an exception.
			List<String> recipients = EmailNotificationSender.parseRecipients(emailMessage.getRecipient());
			InternetAddress[] addressTo = new InternetAddress[recipients.size()];
			for (int i = 0; i < recipients.size(); i++) {
				addressTo[i] = new InternetAddress(recipients.get(i));
			}
			msg.setRecipients(javax.mail.Message.RecipientType.TO, addressTo);
			msg.setSentDate(new Date());

			// encoding information
			String mimeType = "text/plain";

			// A configured charset is appended, so "iso-8859-1" gives
			// "text/plain;charset=iso-8859-1". A null or blank charset, such as an empty
			// configured value, leaves plain "text/plain".
			if (this.charset != null && this.charset.trim().length() > 0) {
				StringBuilder sb = new StringBuilder(mimeType);
				sb.append(";charset=");
				sb.append(this.charset);
				mimeType = sb.toString();
				if (log.isDebugEnabled()) {
					log.debug("using mimeType: " + mimeType);
				}
			}
			msg.setSubject(emailMessage.getSubject());
			msg.setContent(emailMessage.getBody(), mimeType);

			// send it out
			Transport transport = session.getTransport("smtp");
			// The finally block closes the transport even when connecting or sending throws.
			try {
			// With authentication, host, port, user and password are passed explicitly; without
			// it, connect() takes host and port from the session properties.
			if (this.smtpAuth) {
				log.trace("transport.connect(smtpHost, smtpPort, smtpUser, smtpPassword)");
				transport.connect(this.smtpHost, this.smtpPort, this.smtpUser, this.smtpPassword);
			} else {
				log.trace("transport.connect()");
				transport.connect();
			}
			// Updates the message headers from its current content before it is sent.
			msg.saveChanges();
			log.trace("transport.send()");
			transport.sendMessage(msg, msg.getAllRecipients());
			} finally {
				transport.close();
			}

			EmailNotificationBean.log.debug("EmailNotification sent");

		} else {
			EmailNotificationBean.log.info("EmailNotification not sent (disabled)!");
		}
	}

	/**
	 * Read the configuration parameters that influence the behaviour of this notification sender.
	 */
	private void readConfiguration() {
		// Each key is read in its own try block, so a missing parameter leaves only that field at
		// its default and the remaining keys are still read.
		try {
			this.sendEmail = this.configuration.getBoolean(SEND_EMAIL_KEY);
		} catch (ConfigurationParameterNotFoundException e) {
			// use default
		}
		try {
			this.sender = this.configuration.getParameter(SENDER_KEY);
		} catch (ConfigurationParameterNotFoundException e) {
			// use default
		}
		try {
			this.smtpHost = this.configuration.getParameter(SMTP_HOST_KEY);
		} catch (ConfigurationParameterNotFoundException e) {
			// use default
		}
		try {
			this.smtpPort = this.configuration.getInteger(SMTP_PORT_KEY);
		} catch (ConfigurationParameterNotFoundException e) {
			// use default
		}
		try {
			this.charset = this.configuration.getParameter(CHARSET_KEY);
		} catch (ConfigurationParameterNotFoundException e) {
			// use default
		}
		try {
			this.smtpAuth = this.configuration.getBoolean(SMTP_AUTH_KEY);
		} catch (ConfigurationParameterNotFoundException e) {
			// use default
		}
		try {
			this.smtpUser = this.configuration.getParameter(SMTP_USER_KEY);
		} catch (ConfigurationParameterNotFoundException e) {
			// use default
		}
		try {
			this.smtpPassword = this.configuration.getParameter(SMTP_PASSWORD_KEY);
		} catch (ConfigurationParameterNotFoundException e) {
			// use default
		}

	}

}
