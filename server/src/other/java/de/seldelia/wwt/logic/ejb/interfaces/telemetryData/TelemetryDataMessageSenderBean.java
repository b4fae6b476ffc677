/*
 * Puts text messages on the telemetry data out queue and can empty that queue. Each stateless
 * instance builds its connection, session and sender at creation and refuses to be created when
 * that fails. sendTextMessage, ejbRemove and the connection's ExceptionListenerImpl all hold
 * queueLock, so a send never sees the session and sender half rebuilt. removeAllMessages uses none
 * of these JMS objects and instead invokes an operation on a JBoss management bean.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.security.PermitAll;
import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

@Stateless(name = "TelemetryDataMessageSender")
@Remote(TelemetryDataMessageSenderRemote.class)
@Local(TelemetryDataMessageSenderLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/TelemetryDataMessageSender")
@JndiRemoteBinding(remoteJndiBinding = "rts/TelemetryDataMessageSender")
public class TelemetryDataMessageSenderBean implements TelemetryDataMessageSenderLocal, TelemetryDataMessageSenderRemote {

  /** the logger of this class. */
  private static final Log log = LogFactory.getLog(TelemetryDataMessageSenderBean.class);

  public static final String QUEUE_NAME = "queue/telemetryDataOutQueue";

  private transient QueueConnectionFactory queueConnectionFactory;
  private transient QueueConnection queueConnection;

  /**
   * initializeQueue replaces both on every reconnect, so any access to them belongs inside
   * queueLock.
   */
  protected transient QueueSender queueSender;
  protected transient QueueSession queueSession;

  /** guards the connection, session and sender against the exception listener thread. */
  private final transient Object queueLock = new Object();

  @PostConstruct
  public void ejbCreate() throws CreateException {
    // Creation fails when queue setup failed.
    if (!initializeQueue()) {
      // initializeQueue can fail after opening the connection, so ejbRemove closes it before the
      // CreateException is thrown.
      ejbRemove();
      throw new CreateException("queue setup failed");
    }
  }

  @PreDestroy
  public void ejbRemove() {
    synchronized (queueLock) {
      try {
        if (queueConnection != null) {
          queueConnection.close();
        }
      } catch (JMSException e) {
        log.warn("closing connection runs into", e);
      }
    }
  }

  /**
   * initializes the queue. connects the queue, connection factory, connection, session and sender.
   */
  private boolean initializeQueue() {
    InitialContext ctx = null;
    try {
      ctx = new InitialContext();
      queueConnectionFactory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
      queueConnection = queueConnectionFactory.createQueueConnection();

      // Non-transacted, so a send is delivered at once instead of at a commit; the session also
      // creates the outgoing text messages.
      queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);

      Queue queue;
      try {
        queue = (Queue) ctx.lookup(QUEUE_NAME);
      } catch (NameNotFoundException ex) {
        log.debug("queue not found, create new");
        queue = queueSession.createQueue(QUEUE_NAME);
        ctx.bind(QUEUE_NAME, queue);
      }

      try {
        // set an exception listener to deal with exceptions on connection
        queueConnection.setExceptionListener(new ExceptionListenerImpl());
        queueSender = queueSession.createSender(queue);
        return true;
      } catch (Exception e) {
        log.error("runs into", e);
        try {
          queueConnection.close();
        } catch (JMSException ex) {
        } finally {
          ctx.close();
        }
        return false;
      }
    } catch (NamingException x) {
      // A naming or JMS failure here leaves an opened connection open; ejbCreate then closes it
      // through ejbRemove, and a listener retry closes it at the start of its next attempt.
      log.error("runs into", x);
      return false;
    } catch (JMSException x) {
      log.error("runs into", x);
      return false;
    } finally {
      if (ctx != null) {
        try {
          ctx.close();
        } catch (NamingException ex) {
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.telemetryData.TelemetryDataMessageSenderRemote#sendTextMessage(java.lang.String)
   */
  @Override
  @Business(viewType = "both")
  @PermitAll
  public void sendTextMessage(String pMessage){
    // JMS failures are only logged, as the callers expect.
    synchronized (queueLock) {
      try {
        // Because of queueLock, a send waits until a running reconnect in the listener has
        // finished all its attempts.
        Message msg = this.queueSession.createTextMessage(pMessage);
        log.debug("send message to out queue: " + pMessage);
        this.queueSender.send(msg);
      } catch (JMSException e) {
        log.error("runs into", e);
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.telemetryData.TelemetryDataMessageSenderRemote#removeAllMessages()
   */
  @Override
  @Business(viewType = "both")
  public void removeAllMessages() {
    log.debug("removeAllMessages()");
    MBeanServer server = MBeanServerLocator.locateJBoss();
    try {
      // Calls the no-argument removeAllMessages operation through JMX; any failure, such as a
      // malformed name or a missing bean, is only logged.
      server.invoke(new ObjectName("jboss.mq.destination:name=telemetryDataOutQueue,service=Queue"), "removeAllMessages", new Object[] {}, new String[] {});
    } catch (Exception e) {
      log.error("removeAllMessages runs into", e);
    }
    return;
  }

  private class ExceptionListenerImpl implements ExceptionListener {

    /**
     * After three failed attempts nothing else retries: queueSession and queueSender keep what the
     * last attempt left, and later sends depend on them.
     */
    public static final int NUM_RETRIES = 3;

    public void onException(JMSException e) {
      synchronized (queueLock) {
        for (int i = 0; i < NUM_RETRIES; i++) {
          log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");

          try {
            // Closes the broken connection, or one a failed attempt opened, before rebuilding;
            // errors are ignored since it is discarded.
            queueConnection.close();
          } catch (Exception ex) {
            // whatever...
          }

          boolean setupOK = initializeQueue();

          if (setupOK) {
            log.info("Connection re-established");
            return;
          } else {
            log.warn("Re-creating connection failed, retrying ...");
          }
        }

        log.error("Cannot re-establish connection, giving up ...");
      }
    }
  }
}
