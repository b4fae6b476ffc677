package de.seldelia.wwt.logic.ejb.general.jms;

import javax.jms.MessageListener;

/**
 * Listener used to handle JMS messages and a JMS client.
 * 
 */
public abstract class JMSMessageListener implements MessageListener
{
    /**
     * Invoke this method to set the JMS client.
     * 
     * @param client
     *            JMSClient
     */
    public abstract void setJMSClient(JMSClient client);
}
