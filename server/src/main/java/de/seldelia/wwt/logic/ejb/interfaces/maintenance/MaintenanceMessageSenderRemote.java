/*
 * Remote business view of the sender bean, offering the same two operations as the local view.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import javax.ejb.Remote;

/**
 * Remote view of the MaintenanceMessageSender bean.
 * 
 */
@Remote
public interface MaintenanceMessageSenderRemote {

	public final static String JNDI_NAME = "rts/MaintenanceMessageSender/remote";

	public void sendTextMessage(String text);

	public void removeAllMessages();
}
