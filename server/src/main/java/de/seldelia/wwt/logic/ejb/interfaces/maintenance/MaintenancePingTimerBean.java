package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify.MessageDistributor;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.PingWrapper;

import java.util.Collection;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.annotation.security.RunAs;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TimedObject;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.annotation.security.SecurityDomain;
import org.jboss.ejb3.StrictMaxPool;

/**
 * timer sending ping messages for the maintenance interface
 */
@Stateless(name = "MaintenancePingTimer")
@Remote(MaintenancePingTimerRemote.class)
@Local(MaintenancePingTimerLocal.class)
@JndiLocalBinding(localJndiBinding="rts/MaintenancePingTimer")
@JndiRemoteBinding(remoteJndiBinding="rts/MaintenancePingTimer")
@SecurityDomain("rts")
@RunAs("nobody")
@PoolClass(value= StrictMaxPool.class, maxSize=30, timeout=10000L)
public class MaintenancePingTimerBean implements
                                            MaintenancePingTimerLocal,
                                            MaintenancePingTimerRemote,
                                            TimedObject {
  //**** variables ************************************
  
  /** logging */
  private static final Log log = LogFactory.getLog(MaintenancePingTimerBean.class);
  
  /** Reference to configuration properties of maintenance interface. */
  private MIConfiguration config = MIConfiguration.getInstance();

  /** information for the timer - the value decides what timer is canceled by cancelOldTimers() */
  private static final String INFO = "PingTimer Maintenance";
  
  /** the timer  */
  private Timer timer = null;
  
  /** the timer service is injected via the SessionContext */
  private TimerService timerService;

  /** MessageSender used to send the pings. */
  @EJB
  private MaintenanceMessageSenderLocal messageSender = null;
  
  //**** methods *******************************************************************
  
  /** we need the session context to access the timer service  */
  @Resource
  private SessionContext sessionContext;

  /**
   * Three timer ticks in a row without a ping() call make sendPingMessage() unregister the client.
   */
  private final int MAX_ERROR_COUNT = 3;
  
  /**
   * 
   * constructor 
   * 
   */
  public MaintenancePingTimerBean() {
    super();
    // NOTE: we do not have the sessionContext here
    // so do not to anything related to timer here!!!
  }
    
  /**   
   * 
   * initialization, called after constructor and injection of SessionContext
   * 
   * @throws CreateException
   */
  @PostConstruct
  public void ejbCreate() throws CreateException  {
    // The timer service is only reachable through the injected SessionContext, so it is fetched
    // here and not in the constructor.
    this.timerService = this.sessionContext.getTimerService();
    log.debug("timerService: " + this.timerService);
    log.debug("this: " + this);
  }
  
  /**   
   * There is no need to remove a stateless SessionBean but let us look at this hook anyway!
   */
  @Business(viewType = "local")
  public void ejbRemove() {
    log.info("ejbReomve() invoked in BasicDataPingTimerBean");
  }
  
  /**
   * 
   * create timer for maintenance ping 
   * 
   * @param interval
   */
  @Business(viewType = "both")
  public void createTimer(int interval) {
    log.debug("createTimer() in maintenancePingTimerBean");
    try {
      log.debug("timerService: " + this.timerService);
      // interval is in seconds and sets both the first expiration and the period, e.g. 30 gives a
      // tick every 30000 ms. Using 1000L keeps the product in long arithmetic. Failures are only
      // logged, so the caller gets no exception.
      this.timer = timerService.createTimer ( (1000L * interval), (1000L * interval), INFO);
      log.debug("this: " + this);
      log.debug("this.timer: " + this.timer);
    } catch (Exception ex) {
      log.error("runs into", ex);
    }
  }
  
  /**
   * 
   * cancel timers that may have been started for the maintenance ping
   */
  @Business(viewType = "both")
  public void cancelOldTimers() {
    log.debug("cancelOldTimers()s in MaintenancePingTimerBean");
    // Matching on INFO catches every ping timer of this bean, including ones created through other
    // pooled instances whose timer field this one never set.
    Collection timers = this.timerService.getTimers();
    for(Iterator it=timers.iterator(); it.hasNext();) {
      Timer tempTimer = (Timer)it.next();
      if(INFO.equals(tempTimer.getInfo())) {
        tempTimer.cancel();
      }
    }
  }
  
  /**
   * 
   * stop maintenance ping timer 
   */
  @Business(viewType = "both")
  public void stop() {
    log.debug("stop ping timer");
    log.debug("this: " + this);
    // The field is null on an instance that never created a timer. cancelOldTimers() below still
    // cancels the timers by their INFO.
    if(this.timer != null) {
      try {
        this.timer.cancel();
        log.debug("pingTimer of MaintenanceInterface stopped");
      } catch (NoSuchObjectLocalException e) {
        log.debug("timer is already canceled");
      }
    }
    
    this.cancelOldTimers();
  }

  /**
   * This is the callback-method for the ping timer!
   * 
   * send ping message 
   */
  @Business(viewType = "local")
  @PermitAll
  @Timeout
  public void ejbTimeout(Timer timer) {
    if(log.isDebugEnabled()) {
      log.debug("ejbTimeout() " + this);
      // The identity check only affects logging. Every ping timer tick sends a ping.
      if(this.timer != timer) {
        log.debug("timer:      " + timer);
        log.debug("this.timer: " + this.timer);
      }
    }

    this.sendPingMessage();
  }
  
  /**
   * send ping-message
   */
  @PermitAll
  protected void sendPingMessage() {
    log.trace("send ping ...");
    PingWrapper ping = new PingWrapper();
    log.trace("ping created");
    this.messageSender.sendTextMessage(ping.toString());
    log.debug("ping message sent");
    log.debug("check if maintenance interface has received ping");
    // Each tick checks whether ping() was called since the previous tick. A miss raises the error
    // count and a received ping resets it to zero.
    if (! config.isPingReceived()) {
      config.incPingErrorCount();
      log.debug("sendPingMessage() - errorCount: " +
                config.getPingErrorCount());
    } else {
      config.setPingErrorCount(0);
    }
     
    // With MAX_ERROR_COUNT 3, the third missed ping in a row unregisters the client, and
    // unregisterClient() resets the count.
    if ( config.getPingErrorCount() >= MAX_ERROR_COUNT ) {
      log.debug("errorCount >= MAX_ERROR_COUNT -> reconnect");
      this.unregisterClient();      
    }
     
    // This flag is cleared after every tick, so the next tick needs a fresh ping() call.
    config.setPingReceived(false);
  }

  /**
   * Mark the ping as received. 
   */
  @Business(viewType = "both")
  public void ping() {
    log.debug("received ping");
    // Resetting the count here as well lets one ping clear earlier misses before the next tick.
    config.setPingReceived(true);
    config.setPingErrorCount(0);    
  }
  
  /**
   * unregister the client. 
   */
  @Business(viewType = "both")
  public void unregisterClient() {
    log.info("unregisterClient()");
    // Messages are set to be ignored before the timers stop and the queued messages are removed.
    MessageDistributor.getInstance().setIgnoreMessages(true);
    // stop() cancels every ping timer, so no further tick reaches sendPingMessage().
    this.stop();
    config.setPingErrorCount(0);
    this.messageSender.removeAllMessages();
    config.setClientRegistered(false);
    log.debug("Client is un-registered.");      
  }  
}
