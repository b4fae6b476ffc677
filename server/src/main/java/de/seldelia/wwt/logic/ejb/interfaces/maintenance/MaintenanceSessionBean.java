/*
 * Receives XML messages from a maintenance client, unmarshals them with JAXB into a
 * MaintClientMsg, and acts on whichever request element is set: service status, engine hours,
 * register, unregister, ping or stock notification. It returns an XML reply string built by the
 * wrapper classes. The public operations read the shared MIConfiguration singleton through
 * checkActiveAndRegistered, so most of them need the interface to be active and a client to be
 * registered; register only needs the interface to be active. Service status changes become a
 * Properties event passed to the event facade. Engine hours are two state-summary durations added
 * together and converted to hours.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.eventbase.EventResponse;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.ClientNotRegisteredException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.InterfaceNotActiveException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.UnknownReasonException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client.MaintClientMsg;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify.MaintenanceStockLocal;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.EngineHoursResponseWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ErrorCodes;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ErrorWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.RegisteredWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.ServiceStatusRespWrapper;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.xml.SuccessfulWrapper;
import de.seldelia.wwt.logic.ejb.statesum.StateSummaryFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.StringReader;
import java.text.ParseException;
import java.util.NoSuchElementException;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * <code>MaintenanceSessionBean</code> offers a session facade.
 * <code>ejb-name</code> : <code>&quot;MaintenanceSession&quot;</code> <br/>
 * <code>local-jndi-name</code>: <code>&quot;rts/MaintenanceSession&quot;</code> <br/>
 * <code>remote-jndi-name</code>: <code>&quot;rts/MaintenanceSession&quot;</code> <br/>
 */

@Stateless(name = "MaintenanceSession")
@Remote(MaintenanceSessionRemote.class)
@Local(MaintenanceSessionLocal.class)
@SuppressWarnings("javadoc")
@JndiLocalBinding(localJndiBinding = "rts/MaintenanceSession")
@JndiRemoteBinding(remoteJndiBinding = "rts/MaintenanceSession")
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class MaintenanceSessionBean implements MaintenanceSessionLocal, MaintenanceSessionRemote {

  /** logger of this class */
  private static final Log log = LogFactory.getLog(MaintenanceSessionBean.class);
  
  /**
   * Static, so every pooled bean instance reads the same configuration object; the decimals field
   * below is filled from it when each instance is constructed.
   */
  private static MIConfiguration config = MIConfiguration.getInstance();

  /**
   * local stateless session bean used to retrieve unit information
   * @see UnitFacadeLocal
   */
  @EJB
  private UnitFacadeLocal unitFacade;
  
  /**
   * local stateless session bean used to handle state model events
   * @see EventFacadeLocal
   */
  @EJB
  private EventFacadeLocal eventFacade;
  
	/**
	 * retrieves state summary data for each unit automatically
	 */
	@EJB
	private StateSummaryFacadeLocal stateSummaryFacade;
	
	/**
	 * client registration to receive sequence data
	 */
	@EJB
	private MaintenanceRegistrationLocal registrationBean;

	/**
	 * bean to notify client for his taken stock
	 */
	@EJB
	private MaintenanceStockLocal stockBean;

  /**
   * a bean for the ping service
   */
  @EJB
  private MaintenancePingTimerLocal pingTimer;

	/**
	 * 1 hour in milliseconds
	 */
	private static final long HOUR = 60 * 60 * 1000;
	
	/**
	 * the number of decimal places to which the engine-hours time interval is rounded
	 */
	private int decimals = MaintenanceSessionBean.config.getInt("engineHours.decimals");
	
	
	/**
	 * this method is called by the container after the MaintenanceSessionBean is created. 
	 * It may not throw any exceptions since the EJB will be marked as unusable.  
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		// Only logs; the bean keeps no per-instance state that would need setting up here.
		log.debug("ejbCreate()");
	}

	
  /* (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#parseXML(java.lang.String)
   */
  @Override
  @Business(viewType = "both")
  public String parseXML(String xml)
  {
    // Any exception not handled inside a branch ends in one of the catches at the bottom, so the
    // caller always gets an XML string back, never an exception.
    try {
      // unmarshal message
      JAXBContext jc = JAXBContext.newInstance("de.seldelia.wwt.logic.ejb.interfaces.maintenance.jaxb.client", 
                                                this.getClass().getClassLoader());
      // The context is built on every call from the package name, and the bean's own class loader
      // is passed so that the generated classes in that package can be found.
      Unmarshaller unmarshaller = jc.createUnmarshaller();
      // parse without resolving external entities
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      // JAXB binds elements by namespace, so the SAX reader feeding it must report namespaces.
      parserFactory.setNamespaceAware(true);
      // If the platform parser does not recognise one of these feature names, setFeature throws,
      // and the generic catch at the end replies with an Unknown error and message id -1.
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
      // The cast assumes the root element maps to MaintClientMsg; any other root class fails here
      // with a ClassCastException and ends in the Unknown error reply.
      MaintClientMsg clientMsg = (MaintClientMsg) unmarshaller.unmarshal(
          new SAXSource(xmlReader, new InputSource(new StringReader(xml))));
      // get id of message
      long msgId = -1;
      // A ping may come without an id, so a missing id is only logged for other messages; in both
      // cases msgId stays -1 and is echoed as -1 in the reply.
      if (clientMsg.getId() == null) {
        if (clientMsg.getPing() == null) {
          log.debug("message id is missing");
        }
      } else {
        msgId = clientMsg.getId();
      }
      
      // Checked before any dispatch, so while the interface is off every request gets an
      // InterfaceNotActive reply, including register and ping.
      if(!this.isMaintenanceActive())
      {
        return createErrorMessage(msgId, ErrorCodes.InterfaceNotActive, "");
      }
      
      // **** handle messages depending upon content
      MaintClientMsg.SetServiceStatus setServiceStatus = clientMsg.getSetServiceStatus();
      MaintClientMsg.GetEngineHours getEngineHours = clientMsg.getGetEngineHours();
      Object ping = clientMsg.getPing();
      MaintClientMsg.Register register = clientMsg.getRegister();
      Object unregister = clientMsg.getUnregister();
      MaintClientMsg.RequestNotifyStock requestNotifyStock = clientMsg.getRequestNotifyStock();

      // Only the first non-null element in this chain is handled, in the order service status,
      // engine hours, register, unregister, ping, stock request, so a message carrying several
      // requests gets a reply for just one.
      if (setServiceStatus != null) {
        
        // Throwing jumps to the outer catch, which replies with message id -1 rather than the id
        // read above.
        if(!config.isClientRegistered())
        {
          throw new ClientNotRegisteredException();
        }
        // The Seldelia unit id takes priority; the unit name is only resolved when no id was sent,
        // and getUnitId repeats the active and registered checks.
        Long unitId = setServiceStatus.getSeldeliaUnitId();
        String unitName = setServiceStatus.getUnitName();
        if (unitId == null) {
          try {
            unitId = this.getUnitId(unitName);
          } catch (FinderException ex) {
            log.warn("could not find unit with name " + unitName);
            return createErrorMessage(msgId, ErrorCodes.UnitNotFound, unitName);
          }
        }
        // get unitname
        if (unitName == null && config.getBoolean("units.unitName.active") && unitId != null) {
          try {
            unitName = this.getUnitName(unitId);
          } catch (FinderException ex) {
            log.warn("could not find unit with id " + unitId);
            return createErrorMessage(msgId, ErrorCodes.UnitNotFound, Long.toString(unitId));
          }
        }
        // unitId can only still be null here if getUnitId returned null for the given name.
        if (unitId != null) {
          MaintClientMsg.SetServiceStatus.StateField stateField = 
              setServiceStatus.getStateField();
          // Validation order decides which parameter is reported: stateField first, then
          // available, then reason. For example, available=false with no reason gives
          // MissingParameter "reason", while available=true accepts a missing reason.
          if (stateField == null) {
            log.warn("state field is null");
            return createErrorMessage(msgId, ErrorCodes.MissingParameter, "stateField");
          }
          Boolean available = stateField.isAvailable();
          log.debug("available: " + available);
          if (available == null) {
            return createErrorMessage(msgId, ErrorCodes.MissingParameter, "available");
          }
          String reason = stateField.getReason();
          log.debug("reason: " + reason);
          if (!available && reason == null) {
            return createErrorMessage(msgId, ErrorCodes.MissingParameter, "reason");
          }
          String remark = stateField.getRemark();
          try {
            // A false result means the event facade rejected the event or threw
            // NoSuchElementException; both cases are reported as Unknown.
            boolean successful = this.setServiceStatus(unitId, available, reason, remark);
            if (successful) {
              return new ServiceStatusRespWrapper(msgId, unitId, unitName, available).toString();
            } else {
              return createErrorMessage(msgId, ErrorCodes.Unknown, "unknown error in setServiceStatus");
            }
          } catch (UnknownReasonException ex) {
            log.warn("unknown reason: " + ex.getReason());
            return createErrorMessage(msgId, ErrorCodes.UnknownReason, ex.getReason());
          } catch (UnitNotFoundException ex) {
            log.warn("unit not found: " + ex.getUnitId());
            return createErrorMessage(msgId, ErrorCodes.UnitNotFound, Long.toString(ex.getUnitId()));
          }
        } else {
          return createErrorMessage(msgId, ErrorCodes.UnitNotFound, setServiceStatus.getUnitName());
        }

      } else if (getEngineHours != null) {
        // Same registration guard as for service status; the unit lookup below calls the unit
        // facade directly, so the active check is not repeated.
        if(!config.isClientRegistered())
        {
          throw new ClientNotRegisteredException();
        }
        Long unitId = getEngineHours.getSeldeliaUnitId();
        // get unitId
        if (unitId == null) {
          String unitName = getEngineHours.getUnitName();
          try {
            // Besides FinderException, any other exception during the name lookup becomes an
            // Unknown reply carrying that exception's message.
            UnitDTO unitDTO = this.unitFacade.getUnitDTO(unitName);
            unitId = unitDTO.getUnitId();
          } catch (FinderException ex) {
            // unit name could not be found
            log.warn("could not find unit with name " + unitName);
            return createErrorMessage(msgId, ErrorCodes.UnitNotFound, unitName);
          } catch (Exception e) {
            log.error("parse runs into", e);
            return createErrorMessage(msgId, ErrorCodes.Unknown, e.getMessage());
          }
        }
        if (unitId != null) {
          // parse start time
          String startTimeString = getEngineHours.getStartTime();
          try {
            // Start and end are parsed in nested try blocks, so a ParseException names the string
            // that actually failed. The outer generic catch also receives anything
            // createEngineHoursResponse throws, including ClientNotRegisteredException, and
            // reports it as Unknown.
            MITimestamp startTime = new MITimestamp(startTimeString);
            // parse end time
            String endTimeString = getEngineHours.getEndTime();
            try {
              MITimestamp endTime = new MITimestamp(endTimeString);
              return createEngineHoursResponse(msgId, unitId, startTime, endTime);
            } catch (ParseException ex) {
              log.warn("Incorrect time format:" + endTimeString);
              return createErrorMessage(msgId, ErrorCodes.TimeFormat, endTimeString);
            }
          } catch (ParseException ex) {
            log.warn("Incorrect time format:" + startTimeString);
            return createErrorMessage(msgId, ErrorCodes.TimeFormat, startTimeString);
          } catch (Exception e) {
            log.error("parse runs into", e);
            return createErrorMessage(msgId, ErrorCodes.Unknown, e.getMessage());
          }
        } else {
          return createErrorMessage(msgId, ErrorCodes.UnitNotFound,
              getEngineHours.getUnitName());
        }
      } else if (register != null) {
        // Registering does not require an existing registration, only an active interface. The
        // RegisteredWrapper reply carries no message id, and a TOWhileSyncException from register
        // reaches the generic catch.
        long lastNotifyId = register.getLastNotifyId();
        this.register(lastNotifyId);
        RegisteredWrapper registered = new RegisteredWrapper();
        return registered.toString();
      } else if (unregister != null) {
        // Unregistering is refused with NotRegistered when no client is registered; otherwise the
        // reply is a success wrapper with true.
        if(config.isClientRegistered())
        {
          this.unregister();
          return createSuccessResponse(msgId, true);
        }
        else
        {
          throw new ClientNotRegisteredException();
        }
      } else if (ping != null) {
        // A ping is only subject to the active check above, not to registration, and its reply is
        // an empty string.
        this.ping();
        // no need to return anything
        return "";
      } else if (requestNotifyStock != null) {
        // The from and until message ids are passed unchanged to the stock bean; the success reply
        // only means the request was handed on.
        if(config.isClientRegistered())
        {
          this.requestNotifyStock(requestNotifyStock.getFrom(), requestNotifyStock.getUntil());
          return createSuccessResponse(msgId, true);
        }
        else
        {
          throw new ClientNotRegisteredException();
        }
      } else {
        // no method was added to message
        log.warn("message doesn't contain a valid method");
        // Reached when none of the six request elements is present, for example an empty root
        // element.
        return createErrorMessage(msgId, ErrorCodes.MissingMethod, "");
      }

    } catch (JAXBException ex) {
      log.error("runs into", ex);
      // The reply reports the message of the exception's cause rather than the JAXBException's own
      // message; msgId is -1 because the message was never read.
      return createErrorMessage(-1, ErrorCodes.XMLParse, ex.getCause().getMessage());
    }
    catch(ClientNotRegisteredException ex)
    {
      log.error("client is not registered");
      // Every ClientNotRegisteredException thrown inside the branches above arrives here, so all
      // of them share message id -1.
      return createErrorMessage(-1, ErrorCodes.NotRegistered, ex.getMessage());
    }
    catch (Exception ex) {
      log.error("parse runs into", ex);
      // Catches everything else, including InterfaceNotActiveException or TOWhileSyncException
      // from the delegated calls, and reports it as Unknown.
      return createErrorMessage(-1, ErrorCodes.Unknown, ex.getMessage());
    }
  }
  
  /* (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#getUnitId(java.lang.String)
   */
  @Override
  @Business(viewType = "both")
  public Long getUnitId(String unitName) throws FinderException, InterfaceNotActiveException, ClientNotRegisteredException
  {
    // A FinderException from the facade is passed to the caller unchanged when the name is
    // unknown.
    this.checkActiveAndRegistered();
    UnitDTO unitDTO = this.unitFacade.getUnitDTO(unitName);
    return unitDTO.getUnitId();
  }

  /* (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#getUnitName(long)
   */
  @Override
  @Business(viewType = "both")
  public String getUnitName(long unitId) throws FinderException, InterfaceNotActiveException, ClientNotRegisteredException
  {
    this.checkActiveAndRegistered();
    // A null DTO is turned into a FinderException, so an unknown id and an unknown name fail the
    // same way for callers.
    UnitDTO unitDTO = this.unitFacade.getUnitDTO(unitId);
    if (unitDTO != null) {
      return unitDTO.getUnitName();
    } else {
      throw new FinderException("could not find unit " + unitId);
    }
  }
  
  /* (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#setServiceStatus(long, boolean, java.lang.String, java.lang.String)
   */
  @Override
  @Business(viewType = "both")
  public boolean setServiceStatus(long unitId, boolean available, String reason, String remark)
  throws UnknownReasonException, UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException
  {
    // Builds a state-model event. The keys are t (current server time in ms), u (unit id), m
    // (state model id from "outOfServiceStateModel"), s (state id from getStateId) and c (optional
    // remark). For example, unit 7 set available gets s from the "operative" setting.
    this.checkActiveAndRegistered();
    // make sure unit exists
    if (this.unitFacade.getUnitDTO(unitId) == null) {
      throw new UnitNotFoundException(unitId);
    }
    int stateModelId = MaintenanceSessionBean.config.getInt("outOfServiceStateModel");
    // set default properties
    Properties event = new Properties();
    // The event time is the server's clock at the moment of the call; the client message carries
    // no time for the status change.
    event.setProperty("t", Long.toString(System.currentTimeMillis()));
    log.debug("timestamp: " + System.currentTimeMillis());
    event.setProperty("u", Long.toString(unitId));
    log.debug("unitId: " + unitId);
    event.setProperty("m", Long.toString(stateModelId));
    log.debug("stateModel: " + stateModelId);
    // set stateId
    long stateId = this.getStateId(available, reason);
    log.debug("stateId: " + stateId);
    event.setProperty("s", Long.toString(stateId));
    log.debug("stateId: " + stateId);
    // set remark
    if (remark != null && !remark.trim().equals("")) {
      event.setProperty("c", remark);
    }
    try {
      // The boolean comes from the event facade's response. NoSuchElementException is turned into
      // false, which parseXML reports as Unknown.
      EventResponse eventResponse = this.eventFacade.handleEvent(event);
      log.debug("event response: " + eventResponse);
      return eventResponse.isEventResponse();
    } catch (NoSuchElementException ex) {
      log.error("runs into", ex);
      return false;
    }
  }

  /* (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#setServiceStatus(long, long, java.lang.String)
   */
  @Override
  @Business(viewType = "both")
  public boolean setServiceStatus(long unitId, long stateId, String remark)
  throws UnknownReasonException, UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException
  {
    // Same event as the reason-based variant, but the caller supplies the state id directly, so no
    // reason mapping takes place; parseXML never calls this overload.
    this.checkActiveAndRegistered();
    // make sure unit exists
    if (this.unitFacade.getUnitDTO(unitId) == null) {
      throw new UnitNotFoundException(unitId);
    }
    int stateModelId = MaintenanceSessionBean.config.getInt("outOfServiceStateModel");
    // set default properties
    Properties event = new Properties();
    event.setProperty("t", Long.toString(System.currentTimeMillis()));
    log.debug("timestamp: " + System.currentTimeMillis());
    event.setProperty("u", Long.toString(unitId));
    log.debug("unitId: " + unitId);
    event.setProperty("m", Long.toString(stateModelId));
    log.debug("stateModel: " + stateModelId);
    // set stateId
    event.setProperty("s", Long.toString(stateId));
    log.debug("stateId: " + stateId);
    // set remark
    if (remark != null && !remark.trim().equals("")) {
      event.setProperty("c", remark);
    }
    try {
      EventResponse eventResponse = this.eventFacade.handleEvent(event);
      log.debug("event response: " + eventResponse);
      return eventResponse.isEventResponse();
    } catch (NoSuchElementException ex) {
      log.error("runs into", ex);
      return false;
    }
  }
  
  /* (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#setServiceStatus(java.lang.String, boolean, java.lang.String, java.lang.String)
   */
  @Override
  @Business(viewType = "both")
  public boolean setServiceStatus(String unitName, boolean available, String reason,
                                  String remark)
  throws UnknownReasonException, UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException
  {
    // The check is repeated by the delegated overload. A name the facade cannot find becomes
    // UnitNotFoundException carrying the name instead of an id.
    this.checkActiveAndRegistered();
    UnitDTO unitDTO;
    try {
      unitDTO = this.unitFacade.getUnitDTO(unitName);
      long unitId = unitDTO.getUnitId();
      return this.setServiceStatus(unitId, available, reason, remark);
    } catch (FinderException ex) {
      log.error("runs into", ex);
      throw new UnitNotFoundException(unitName);
    }
  }
  
  /**
   * method to find a matching stateId for an available flag and reason.
   * @param available true if unit is available/operative
   * @param reason the reason why unit is not available
   * @return the stateId (SS) for the given available flag and reason
   * @throws UnknownReasonException a reason exception is thrown if the reason string isn't 
   *                                valid or is not defined in the configuration file
   */
  private long getStateId(boolean available, String reason) throws UnknownReasonException {
    // Available units always map to the "operative" setting. Otherwise each "reasons" entry must
    // look like "name:id". For example, with entries "service : 5" and "broken:x", the reason
    // "service" splits and trims to "service" and "5" and returns 5. "broken" fails to parse as a
    // number, is logged, and the search continues.
    if (available) {
      return MaintenanceSessionBean.config.getInt("operative");
    } else { // not available
      // A null reason is rejected at once for unavailable units, before the configuration is read.
      if (reason == null) {
        throw new UnknownReasonException(reason);
      }
      // split reason string
      String[] reasons = MaintenanceSessionBean.config.getStringArray("reasons");
      for (int i = 0; i < reasons.length; i++) {
        // Entries without a colon, or with more than one colon (split gives three or more parts),
        // are skipped. The reason itself is not trimmed and must match the trimmed name exactly,
        // case included; the first matching entry wins.
        if (reasons[i] != null && reasons[i].contains(":")) {
          String[] parts = reasons[i].split(":");
          if (parts.length == 2) {
            parts[0] = parts[0].trim();
            parts[1] = parts[1].trim();
            if (reason.equals(parts[0])) {
              try {
                return Long.parseLong(parts[1]);
              } catch (NumberFormatException ex) {
                log.warn("cannot parse value for reason " + parts[0]);
              }
            }
          }
        }
      }
      log.warn("reason (" + reason + ") is unknown.");
      throw new UnknownReasonException(reason);
    }
  }
  
  /**
   * method to construct a engine-hours-response-xml-string.
   * if unitId is not valid, an error message is returned.
   * @param msgId the message id of the client request
   * @param unitId the unit Id
   * @param startTime the range start time
   * @param endTime the range end time
   * @return the engine-hours-response-xml string
   */
  private String createEngineHoursResponse(long msgId, Long unitId, MITimestamp startTime, 
                                           MITimestamp endTime)
  throws ClientNotRegisteredException
  {
    // Usage errors are turned into error replies with the real message id, but
    // ClientNotRegisteredException is passed on to parseXML.
    EngineUsage engineUsage;
    try {
      engineUsage = this.getEngineUsage(unitId, startTime, endTime);
    } catch (UnitNotFoundException ex) {
      log.error("runs into", ex);
      return createErrorMessage(msgId, ErrorCodes.UnitNotFound, Long.toString(unitId));
    } catch (InterfaceNotActiveException e)
    {
      log.warn("runs into", e);
      return createErrorMessage(msgId, ErrorCodes.InterfaceNotActive, "");
    }
    try {
      // A second unit lookup supplies the name for the reply; a JAXBException while building the
      // wrapper becomes an XMLResponse error reply.
      UnitDTO unitDTO = this.unitFacade.getUnitDTO(unitId);
      String unitName = unitDTO.getUnitName();
      EngineHoursResponseWrapper engineHoursResponseWrapper = 
          new EngineHoursResponseWrapper(engineUsage, unitId, unitName);
      // set message id
      engineHoursResponseWrapper.setMsgId(msgId);
      return engineHoursResponseWrapper.toString();
    } catch (JAXBException e) {
      log.error("runs into", e);
      return createErrorMessage(msgId, ErrorCodes.XMLResponse, e.getCause().getMessage());
    }
  }
  
  /**
   * method to construct a successful-xml-string.
   * @param msgId the message Id of the client request
   * @param successful true if the request was successful, false otherwise
   * @return the xml string
   */
  private String createSuccessResponse(long msgId, boolean successful) {
    // The wrapper's toString yields the XML reply text.
    return new SuccessfulWrapper(msgId, successful).toString();
  }
  
  /**
   * method to construct an error-xml-string.
   * @param msgId the message Id of the client request
   * @param errorCode the corresponding error code
   * @param detail the detail string
   * @return the xml string
   */
  private String createErrorMessage(long msgId, ErrorCodes errorCode, String detail) {
    // The detail string goes into the reply as given; the callers pass an empty string when there
    // is nothing to add.
    return new ErrorWrapper(msgId, errorCode, detail).toString();
  }
  
  /**
   * method for rounding a given double value to the given number of decimals.
   * @param number the double value
   * @param decimals the number of decimal places
   * @return the rounded double value
   */
  private double round(double number, int decimals)
  {
    // Scales, rounds to the nearest long and scales back. For example, 1.23456 with 2 decimals
    // becomes 123.456, rounds to 123 and gives 1.23. With -1 decimals the factor is 0.1, so 1234.5
    // becomes 1230.0.
    double factor = Math.pow(10, decimals);
    return (Math.round(number * factor) / factor);
  }

  /* (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#getEngineUsage(long, de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp, de.seldelia.wwt.logic.ejb.interfaces.maintenance.MITimestamp)
   */
  @Override
  @Business(viewType = "both") 
  public EngineUsage getEngineUsage(long unitId, MITimestamp from, MITimestamp until) throws UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException
  {
    // The range is adjusted before querying. A null or too-early from moves to the unit's earliest
    // summary time, or to 0 when there is none. A null, zero or future until becomes the current
    // time. The caller's MITimestamp objects are changed in place by setTimestamp.
    this.checkActiveAndRegistered();
    
    if (unitFacade.getUnitDTO(unitId) == null) {
      throw new UnitNotFoundException(unitId);
    }
   
    log.debug("getEngineUseage " + unitId);
    
    // find minBeginTime in database
    Long minBeginTime = this.stateSummaryFacade.getMinBeginTime(unitId); 
    if (minBeginTime == null) {
      minBeginTime = 0L;
    }
    log.debug("minBeginTime: " + minBeginTime);

    
    // set from, to values accordingly
    if (from == null) { // start time takes the oldest timestamp
      from = new MITimestamp(minBeginTime);
    }
    if (from.getTimestamp() < minBeginTime) { 
      from.setTimestamp(minBeginTime);
    }
    if (until == null) { // end time takes the current system time
      until = new MITimestamp(System.currentTimeMillis());
    }
    if (until.getTimestamp() > System.currentTimeMillis() || until.getTimestamp() == 0) {
      until.setTimestamp(System.currentTimeMillis());
    }
    
    // run necessary
    Long durationNecessary = this.stateSummaryFacade.getStateSummaryDuration(unitId, 0, 2010, 2012, from.getTimestamp(), until.getTimestamp());
    // Both queries use the same unit and range and differ only in the fourth argument; a null
    // result, meaning nothing matched, counts as zero.
    if (durationNecessary == null) {
      durationNecessary = 0L;
    }
    log.debug("duration runs necessary: " + durationNecessary);

    
    // run unnecessary
    Long durationUnnecessary = this.stateSummaryFacade.getStateSummaryDuration(unitId, 0, 2010, 2013, from.getTimestamp(), until.getTimestamp());
    if (durationUnnecessary == null) {
      durationUnnecessary = 0L;
    }
    log.debug("duration runs unnecessary: " + durationUnnecessary);
    
    // calculate engine hours
    double hours = (double)(durationNecessary + durationUnnecessary) / HOUR;
    // Milliseconds are divided by HOUR before rounding. For example, 5,400,000 + 1,800,000 ms
    // gives 2.0 hours, and 5,000,000 ms gives 1.3889, which rounds to 1.39 with 2 decimals.
    hours = round(hours, this.decimals);
    
    log.debug("end getEngineUseage " + unitId);
    
    // The result carries the adjusted range, so the reply shows the interval that was actually
    // summed rather than the one requested.
    return new EngineUsage(hours, from, until);
  }

  /**
   * Resolves the name, then delegates to the id overload, which checks activity and registration
   * again; an unknown name becomes UnitNotFoundException with the name.
   */
  @Override
  @Business(viewType = "both") 
  public EngineUsage getEngineUsage(String unitName, MITimestamp from, MITimestamp until) throws UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException
  {
    this.checkActiveAndRegistered();
    
    UnitDTO unitDTO;
    try {
      unitDTO = this.unitFacade.getUnitDTO(unitName);
      long unitId = unitDTO.getUnitId();
      
      // call actual method 
      return this.getEngineUsage(unitId, from, until);

    } catch (FinderException ex) {
      log.error("runs into", ex);
      throw new UnitNotFoundException(unitName);
    }
  }
  
	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#register(long)
	 */
	@Override
  @Business(viewType = "both")
	public void register(long lastNotifyId) throws TOWhileSyncException, InterfaceNotActiveException
	{
    // Only activity is checked here, since a client must be able to register while no client is
    // registered yet.
    if(!isMaintenanceActive())
    {
      throw new InterfaceNotActiveException();
    }
    
	  // The registration bean is given the last notify id the client has processed.
	  this.registrationBean.register(lastNotifyId);
	}

	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#unregister()
	 */
	@Override
  @Business(viewType = "both")
	public void unregister() throws TOWhileSyncException, ClientNotRegisteredException, InterfaceNotActiveException
	{
	  // Both checks come first, so unregistering without a registration fails before the
	  // registration bean is called.
	  this.checkActiveAndRegistered();
	  
	  this.registrationBean.unregister();
	}

	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#ping()
	 */
	@Override
  @Business(viewType = "both")
	public void ping() {

   // No activity or registration check is made in this method; parseXML's active check is the only
   // guard on that path.
   this.pingTimer.ping();

	}

	/* (non-Javadoc)
	 * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#requestNotifyStock(long, long)
	 */
	@Override
  @Business(viewType = "both")
	public void requestNotifyStock(long from, long until) throws ClientNotRegisteredException, InterfaceNotActiveException
	{
    // The message id range goes to the stock bean unchanged; this method does not check that from
    // is not greater than until.
    this.checkActiveAndRegistered();
    
    this.stockBean.requestNotifyStock(from, until);
	}

  /**
   * helper method to check if interface is active and current client is registered
   * @throws InterfaceNotActiveException
   * @throws ClientNotRegisteredException
   */
  private void checkActiveAndRegistered() throws InterfaceNotActiveException, ClientNotRegisteredException
  {
    // An inactive interface is reported before a missing registration, so a caller sees
    // InterfaceNotActiveException even when no client is registered.
    if(!isMaintenanceActive())
    {
      throw new InterfaceNotActiveException();
    }
    
    if(!config.isClientRegistered())
    {
      throw new ClientNotRegisteredException();
    }
  }

  /* (non-Javadoc)
   * @see de.seldelia.wwt.logic.ejb.interfaces.maintenance.MaintenanceSessionLocal#isMaintenanceActive()
   */
  @Override
  @Business(viewType = "both")
  public boolean isMaintenanceActive()
  {
    // The shared configuration is asked on every call; no value is cached in the bean.
    return config.isMaintenanceActive();
  }
}
