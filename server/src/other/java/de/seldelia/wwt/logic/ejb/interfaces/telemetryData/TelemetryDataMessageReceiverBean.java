/*
 * Forwards selected data-provider messages unchanged onto the telemetry data buffer queue. The
 * container delivers only topic messages whose TypeOfInterest is one of three values. onMessage
 * then checks the global active flag, asks MessageHelper whether the message carries data, and
 * sends it through queueSender when that event type's own flag in TDIConfiguration is on.
 * initialize builds the connection, session, queue and sender and registers ExceptionListenerImpl,
 * which rebuilds them after a connection failure; onMessage and the listener lock the same bean
 * instance, so a send never overlaps a rebuild.
 */
package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.MessageHelper;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDIConfiguration;

import javax.annotation.PostConstruct;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJBException;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This TelemetryDataMessageReceiverBean receives messages from the DataProviderTopic and forwards the messages of
 * the active types to the telemetry data buffer queue.
 * </p>
 * 
 */
@MessageDriven(name = "TelemetryDataMessageReceiverBean", activationConfig = {
    @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Topic"),
    @ActivationConfigProperty(propertyName = "destination", propertyValue = "topic/seldeliaDataProviderTopic"),
    @ActivationConfigProperty(propertyName = "messageSelector", propertyValue = "TypeOfInterest='GeoStructHistoryAndCache' or TypeOfInterest='StateEventHistoryAndCache' or TypeOfInterest='InfomanNotifyMessages'"),
    @ActivationConfigProperty(propertyName = "acknowledgeMode", propertyValue = "Auto-acknowledge") })
public class TelemetryDataMessageReceiverBean implements MessageDrivenBean, MessageListener {

  /**
   * The class serial version id
   */
  private static final long serialVersionUID = 4065457407541305560L;

  /** the logger of this class. */
  private static final Log log = LogFactory.getLog(TelemetryDataMessageReceiverBean.class);

  /** the singleton-instance of the configuration of the telemetry data interface. */
  private TDIConfiguration config = TDIConfiguration.getInstance();

  // If the JNDI lookup finds nothing under this name, initialize creates a queue with it and binds
  // it here, so later lookups succeed.
  public static final String QUEUE_NAME = "queue/telemetryDataBufferQueue";

  // These objects are rebuilt by each successful initialize; only q_con is closed on removal, and
  // closing a JMS connection also closes the session and sender made from it.
  private transient QueueConnectionFactory q_factory;
  private transient QueueConnection q_con;
  // Set only when setup fully succeeds and reset to null by the exception listener; onMessage
  // takes null as the cue to run initialize once before sending.
  private transient QueueSender queueSender;

  /** holds a synchron to the last processed pk_GdataHistory. */
  private static long lastPkGdataHistory;

  /**
   * Creates a new instance of TelemetryDataMessageReceiverBean
   */
  @PostConstruct
  public void ejbCreate() {
    log.debug("ejbCreate() -> " + this);
    // A false result is not acted on here, because onMessage retries the setup when the sender is
    // still null.
    initialize();
  }

  public void ejbRemove() throws EJBException {
    log.debug("ejbRemove() -> " + this);

    try {
      if (q_con != null) {
        q_con.close();
      }
    } catch (JMSException e) {
      log.error("runs into", e);
    }
  }

  public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
    log.debug("setMessageDrivenContext() -> " + this);
  }

  // Returns true only when the interface is active and every step from factory lookup to sender
  // creation worked; on a failure it closes the connection and returns false, and queueSender
  // keeps its previous value because it is assigned last.
  protected boolean initialize() {
    if (this.config.isTelemetryDataActive()) {

      // Initialize interface
      MessageDistributor.getInstance();

      InitialContext ctx = null;
      try {
        ctx = new InitialContext();
        q_factory = (QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory");
        q_con = q_factory.createQueueConnection();

        // Non-transacted, so each send takes effect at once; the acknowledge mode only governs
        // consuming, which this session never does.
        QueueSession q_session = q_con.createQueueSession(false, QueueSession.CLIENT_ACKNOWLEDGE);

        Queue queue;
        try {
          queue = (Queue) ctx.lookup(QUEUE_NAME);
        } catch (NameNotFoundException ex) {
          log.debug("queue not found, create new");
          queue = q_session.createQueue(QUEUE_NAME);
          ctx.bind(QUEUE_NAME, queue);
        }

        // The listener is registered before the sender exists; if either step fails the connection
        // is closed again and false is returned.
        try {
          // set an exception listener to deal with exceptions on connection
          q_con.setExceptionListener(new ExceptionListenerImpl());
          queueSender = q_session.createSender(queue);
          return true;
        } catch (Exception e) {
          log.error("runs into", e);
          try {
            q_con.close();
          } catch (JMSException ex) {
          } finally {
            ctx.close();
          }
          return false;
        }
      } catch (NamingException x) {
        log.error("runs into", x);
        if (q_con != null) {
          try {
            q_con.close();
          } catch (JMSException ex) {
          }
        }
        return false;
      } catch (JMSException x) {
        log.error("runs into", x);
        if (q_con != null) {
          try {
            q_con.close();
          } catch (JMSException ex) {
          }
        }
        return false;
      } finally {
        if (ctx != null) {
          try {
            ctx.close();
          } catch (NamingException ex) {
          }
        }
      }
    } else {
      return false;
    }
  }

  /**
   * <p>
   * Receives a message from the data provider topic.
   * </p>
   * 
   * @param msg the message from the message producer
   */
  public synchronized void onMessage(Message msg) {
    // While the interface is inactive, every message is ignored without error.
    if (this.config.isTelemetryDataActive()) {
      log.debug("onMessage()");

      // Extract the SerializableEventWrapper from the message
      SerializableEventWrapper wrapper = MessageHelper.getSerializableEventWrapper(msg);

      // decide the type of the message
      if (MessageHelper.isSendData(msg)) {

        long startTime = System.currentTimeMillis();

        // forward only the message types that are active in the configuration
        try {
          // Example: a wrapper typed GeoStructHistoryAndCache is forwarded only when geo.active is
          // true; with geo.active false it is dropped, as is any other type name.
          if ((wrapper.get_typeOfEvent().equals("StateEventHistoryAndCache") && this.config
              .getBoolean("state.active"))
              || (wrapper.get_typeOfEvent().equals("GeoStructHistoryAndCache") && this.config
                  .getBoolean("geo.active"))
              || (wrapper.get_typeOfEvent().equals("InfomanNotifyMessages") && this.config
                  .getBoolean("notify.active"))) {
            log.debug("send message to queue");
            // Covers a failed setup at creation or a listener that gave up: one fresh initialize
            // is tried, and if it also fails the RuntimeException leaves onMessage.
            if (queueSender == null && !initialize()) {
              throw new RuntimeException("queue sender not available for " + QUEUE_NAME);
            }
            queueSender.send(msg);
          }
        } catch (JMSException e) {
          log.error("runs into", e);
          // Send failures are rethrown unchecked so they leave onMessage instead of being
          // swallowed after logging.
          throw new RuntimeException(e);
        }

        long duration = System.currentTimeMillis() - startTime;
        if(log.isTraceEnabled()) log.trace("onMessage() - duration: " + duration + " ms");
      }
    }
  }

  private class ExceptionListenerImpl implements ExceptionListener {

    /**
     * With every attempt failing, the log shows attempts 1 to 3 and then the final error, and
     * queueSender stays null.
     */
    public static final int NUM_RETRIES = 3;

    public void onException(JMSException e) {
      // The lock keeps onMessage off the fields while they change. With the sender cleared,
      // onMessage retries the setup when all attempts fail.
      synchronized (TelemetryDataMessageReceiverBean.this) {
        queueSender = null;
        for (int i = 0; i < NUM_RETRIES; i++) {
          log.warn("Connection has problems, trying to re-create it, attempt " + (i + 1) + " ...");

          try {
            // The old connection is closed before each attempt, including one opened by a failed
            // earlier attempt; close errors are ignored since it is discarded.
            q_con.close();
          } catch (Exception ex) {
            // whatever...
          }

          // A false result can also come from the interface being inactive, which counts as a
          // failed attempt.
          boolean setupOK = initialize();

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
