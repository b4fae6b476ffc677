package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.ClientNotRegisteredException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.InterfaceNotActiveExcption;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.TDITimestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;

import java.text.ParseException;

import javax.ejb.Remote;

/**
 * remote interface of the seldelia telemetry data session enterprise java beans (with remote access).
 * 
 * implementations have JNDI_NAMEs, which enable the communication between the beans and the remote manager.
 * 
 */
@Remote
public interface TelemetryDataInSessionRemote {

  /** the uniqe name of the implementation of this service. */
  public static final String JNDI_NAME = "rts/TelemetryDataInSession/remote";

  /**
   * parses a String to an xml-document
   * 
   * @param pXML
   *            the xml-String to parse
   */
  public void parse(String pXML);

  /** ping. */
  public void ping();

  /**
   * register a client from a concrete sessionId. the registrationId should be the same as the notificationId, but it must not be the same.
   * 
   * although the client returns a list of all the registered units at the server, this unit should register for its own ports.
   */
  public void register(long pRegistrationId, long pNotificationId, long pSessionId)
      throws TOWhileSyncException;

  /** register a client with a xml-document, which contains all the information about the registration. */
  public void register(SAXDocument pConfiguration);

  /** method, which unregister the calling client. */
  public void unregister() throws ClientNotRegisteredException;

  /** method to request the stock of all state events in an arbitrary time-span. */
  public void requestStateStock(String whichData)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to request the stock of all state events in an arbitrary stock id-frame. */
  public void requestStateStock(long pLFrom, long pLTo)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to request all state events of a transport unit in an arbitrary time-span. */
  public void requestStatesForUnit(String pTuId, String pBegin, String pEnd)
      throws ClientNotRegisteredException, ParseException, TooMuchDataException,
      InterfaceNotActiveExcption;

  /** method to request the stock of all geo structure events in an arbitrary time-span. */
  public void requestGeoStock(String whichData)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to request the stock of all geo structure events in an arbitrary stock id-frame. */
  public void requestGeoStock(long pLFrom, long pLTo)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to request all geo struct events of a transport unit in an arbitrary time-span. */
  public void requestGeosForUnit(String pTuId, String pBegin, String pEnd)
      throws ClientNotRegisteredException, ParseException, TooMuchDataException,
      InterfaceNotActiveExcption;

  /** method to request the stock of all notify messages in an arbitrary time-span. */
  public void requestNotifyStock(String whichData)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to request the stock of all notify messages in an arbitrary stock id-frame. */
  public void requestNotifyStock(long pLFrom, long pLTo)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to request all notify messages of a transport unit in an arbitrary time-span. */
  public void requestNotifiesForUnit(String pTuId, String pBegin, String pEnd)
      throws ClientNotRegisteredException, ParseException, TooMuchDataException,
      InterfaceNotActiveExcption;

  /** method to redeliver state event errors in an arbitrary stock id-frame. */
  public void errStateStock(String pBeginId, String pEndId)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to redeliver geo struct errors in an arbitrary stock id-frame. */
  public void errGeoStock(String pBeginId, String pEndId)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to redeliver notify message errors in an arbitrary stock id-frame. */
  public void errNotifyStock(String pBeginId, String pEndId)
      throws ClientNotRegisteredException, InterfaceNotActiveExcption;

  /** method to redeliver state event errors of a transport unit in an arbitrary time-span. */
  public void errStatesForUnit(String pTuId, TDITimestamp pBegin, TDITimestamp pEnd, String pDomainId)
      throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption;

  /** method to redeliver geo struct errors of a transport unit in an arbitrary time-span. */
  public void errGeosForUnit(String pTuId, TDITimestamp pBegin, TDITimestamp pEnd, String pDomainId)
      throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption;

  /** method to redeliver notify message errors of a transport unit in an arbitrary time-span. */
  public void errNotifiesForUnit(String pTuId, TDITimestamp pBegin, TDITimestamp pEnd, String pDomainId)
      throws ClientNotRegisteredException, TooMuchDataException, InterfaceNotActiveExcption;

  /** returns true, if the interface is allowed to manipulate the database. */
  public boolean isTelemetryDataActive();

  /** the method to initialize the interface. */
  public void init();
}
