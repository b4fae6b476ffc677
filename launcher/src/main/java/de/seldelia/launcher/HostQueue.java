package de.seldelia.launcher;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.InitialContext;

/**
 * Registered by the launcher as jboss.mq.destination:name=NAME,service=Queue for each of its queues;
 * removeAllMessages takes every waiting message off queue/NAME.
 */
public class HostQueue implements HostQueueMBean {

	static String objectName(String queue) {
		return "jboss.mq.destination:name=" + queue + ",service=Queue";
	}

	private final String queue;

	HostQueue(String queue) {
		this.queue = queue;
	}

	@Override
	public void removeAllMessages() throws Exception {
		InitialContext context = new InitialContext();
		ConnectionFactory factory = (ConnectionFactory) context.lookup("ConnectionFactory");
		Connection connection = factory.createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer((Queue) context.lookup("queue/" + queue));
			connection.start();
			while (consumer.receive(100) != null) {
				// taken off the queue
			}
			// closed before the pooled connection goes back, or the consumer would go on taking messages
			consumer.close();
			session.close();
		} finally {
			connection.close();
		}
	}
}
