/*
 * Registers and unregisters the maintenance client, keeping its state in the MIConfiguration
 * instance. register() lets one registration run at a time through a class-wide flag. It drops any
 * client already registered and stops the message distributor. It then sends a registered message
 * and may replay notifications. Finally it restarts distribution and starts the ping timer.
 * unregister() undoes this: it ignores messages, stops the ping timer, discards pending messages
 * and clears the registered flag.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify.MaintenanceStockLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify.MessageDistributor;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.RegisteredWrapper;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registers a client to the maintenance interface. 
 */
@Stateless(name = "MaintenanceRegistration")
@Remote(MaintenanceRegistrationRemote.class)
@Local(MaintenanceRegistrationLocal.class)
@JndiLocalBinding(localJndiBinding="rts/MaintenanceRegistration")
@JndiRemoteBinding(remoteJndiBinding="rts/MaintenanceRegistration")
public class MaintenanceRegistrationBean implements MaintenanceRegistrationLocal, MaintenanceRegistrationRemote {

  //**** variables ************************************
  
  /** logging */
  private static final Log log = LogFactory.getLog(MaintenanceRegistrationBean.class);

  /** Reference to configuration properties of maintenance interface. */
  private MIConfiguration config = MIConfiguration.getInstance();
  
  /**
   * Used only by register(), to replay notifications after lastNotify when notify.active is set.
   */
  @EJB
  private MaintenanceStockLocal stockBean = null;
  
  @EJB
  private MaintenanceMessageSenderLocal messageSender = null;
  
  /** Variable to ensure that only one registration process is running. */
  private static boolean registrationRunning = false;
  
  //**** methods *******************************************************************
  
  /** Reference to MaintenancePingTimerLocal. */
  @EJB
  private MaintenancePingTimerLocal pingTimer = null;
  
  
  /**
   * Constructor.
   */
  public MaintenanceRegistrationBean() {
    super();
  }
  
  /**
   * initialization, called after constructor and injection
   * 
   * @throws CreateException
   */
  @PostConstruct
  public void ejbCreate() throws CreateException  {
  }

 
  
  /** {@inheritDoc} */
  @Business(viewType = "both")
  public void register(long lastNotify) throws TOWhileSyncException {
    // A call made while another registration holds the flag does nothing except log at debug
    // level, and the caller gets no exception.
    if (tryStartRegistration()) {
      // The finally block clears the flag even when synchronizeNotify or a send throws; without
      // it, every later register() would be refused.
      try {
      if (config.isMaintenanceActive()) {
       
        // Re-registering replaces the old client: its ping timer is stopped and its pending
        // messages are discarded before the new setup begins.
        if (config.isClientRegistered()) {
          log.debug("Already a client registered! call unregister()!!!");
          this.unregister();
        }
        
        if (! config.isMessageSenderStopped()) {
          log.debug("MessageDistributor is started! " +
                    "Stop it before synchronizing!");
          // Distribution stays stopped while the registered message and any synchronization go
          // out; it is restarted only after them.
          MessageDistributor.getInstance().stop();
        }
       
        RegisteredWrapper registered = new RegisteredWrapper();      
        messageSender.sendTextMessage(registered.toString());
       
        if (log.isInfoEnabled()) {
          StringBuilder buf = new StringBuilder("register() -");
          if (config.getBoolean("notify.active")) {
            buf.append(" lastNotify=");
            buf.append(lastNotify);
          }
          
          log.info(buf.toString());
        }
        
        // -2 means that no notify synchronization is wanted
        if (config.getBoolean("notify.active") && lastNotify != -2) {
          // Any lastNotify other than -2, such as 0 or -1, is passed through unchanged.
          this.stockBean.synchronizeNotify(lastNotify);
        }
        
        // Cleared before the distributor restarts so messages flow again; unregister() sets it
        // back to true.
        config.setIgnoreMessages(false);
        MessageDistributor.getInstance().start();
        log.debug("start ping timer");
        // ping.interval is in seconds, because createTimer multiplies it by 1000: a value of 30
        // gives a first ping after 30000 ms and then one every 30000 ms.
        pingTimer.createTimer(config.getInt("ping.interval"));
        // Set last, so isRegistered() reports true only once the timer is running; an exception
        // earlier leaves it false.
        config.setClientRegistered(true);
        log.debug("Client is registered.");
      } else {
        log.warn("Client tried to register, but maintenance interface is " +
                 "not active!");
      }
      } finally {
        // This locks the same class object as the static synchronized tryStartRegistration, so the
        // next caller sees the cleared flag.
        synchronized (MaintenanceRegistrationBean.class) {
          registrationRunning = false;
        }
      }
    } else {
      log.debug("registration is already running");
    }
  }

  /**
   * Test-and-set under the class lock: it returns true only to the one caller that changes the
   * flag from false to true.
   */
  private static synchronized boolean tryStartRegistration() {
    if (registrationRunning) {
      return false;
    }
    registrationRunning = true;
    return true;
  }

  /**
   * Also called by register(). Unlike the ping timer's unregisterClient(), it sets the ignore flag
   * in config rather than on MessageDistributor, and it leaves the ping error count as it is.
   */
  @Business(viewType = "both")
  public void unregister(){  
    log.info("unregister()");
    config.setIgnoreMessages(true);
    pingTimer.stop();
    this.messageSender.removeAllMessages();
    config.setClientRegistered(false);
    log.debug("Client is un-registered.");
  }

  @Business(viewType = "both")
  public boolean isRegistered() {  
    return config.isClientRegistered(); 
  }
  

  
}
