/*
 * Local business view of the sender bean: send one text message to the queue, or clear the queue.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import javax.ejb.Local;

/**
 * Local view of the MaintenanceMessageSender bean.
 * 
 */
@Local
public interface MaintenanceMessageSenderLocal {

	public final static String JNDI_NAME = "rts/MaintenanceMessageSender/local";

	public void sendTextMessage(String text);

	public void removeAllMessages();
}
