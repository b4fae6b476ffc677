package de.seldelia.launcher;

/**
 * The host's JMS queue MBean (jboss.mq.destination:name=NAME,service=Queue): the program's telemetry
 * and maintenance message senders empty their out queue with "removeAllMessages" when a client
 * unregisters.
 */
public interface HostQueueMBean {

	void removeAllMessages() throws Exception;
}
