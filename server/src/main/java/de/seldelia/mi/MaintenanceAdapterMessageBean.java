/*
 * Receives maintenance requests from the request queue and answers them. When maintenance is
 * active, the text of each text message is parsed by the maintenance session. Any non-empty reply
 * is sent back to the client through a MessageSender. When maintenance is inactive, the message is
 * dropped and an InterfaceNotActive error is reported instead.
 */
package de.seldelia.mi;

import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceErrorLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ErrorCodes;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens to messages from a message queue and sends responses to a client.
 */
@MessageDriven(name = "MaintenanceAdapterMessageBean", activationConfig = {
		@ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "queue/MaintenanceRequestQueue") })
public class MaintenanceAdapterMessageBean implements MessageListener {
	/** logger */
	private static final Log log = LogFactory.getLog(MaintenanceAdapterMessageBean.class);

	@EJB
	private MaintenanceSessionLocal maintenanceSession;
	@EJB
	private MaintenanceErrorLocal maintenanceError;

	// Created on the first reply and then reused by this bean instance. Its constructor retries
	// every 5 seconds until the queue is set up, so the first reply can block.
	private MessageSender sender = null;

	/**
	 * Handles a received message; only text messages are processed.
	 * 
	 * @param msg
	 *            the message
	 */
	@Override
	public void onMessage(Message msg) {
		// The activity check comes before the type check, so while maintenance is inactive even
		// non-text messages cause an error report.
		boolean active = maintenanceSession.isMaintenanceActive();

		if (active) {
			log.debug("onMessage()");
			if (msg instanceof TextMessage) {
				TextMessage txtMsg = (TextMessage) msg;
				String text;
				try {
					text = txtMsg.getText();
					log.debug("received message: " + text);
					sendMessageToServer(text);
				} catch (JMSException e) {
					// Only getText declares this exception here, because sendText catches its own
					// send failures.
					log.error("onMessage runs into", e);
				}
			} else {
				log.warn("received message is not a text message");
			}
		} else {
			log.warn("Message is ignored because the maintenance interface is not active.");
			maintenanceError.sendErrorMessage(ErrorCodes.InterfaceNotActive, "Maintenance interface is not active!",
					null);
		}
	}

	private void sendMessageToServer(String text) {
		String response = maintenanceSession.parseXML(text);
		// A null or empty result from parseXML means nothing is sent back, and no sender is
		// created.
		if (response != null && response.length() > 0) {
			sendMessageToClient(response);
		}
	}

	private void sendMessageToClient(String text) {
		if (sender == null) {
			sender = new MessageSender(); // lazy loading
		}
		sender.sendText(text);
	}
}
