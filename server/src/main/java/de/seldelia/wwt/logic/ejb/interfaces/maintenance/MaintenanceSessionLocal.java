package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.ClientNotRegisteredException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.InterfaceNotActiveException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.UnknownReasonException;

import javax.ejb.FinderException;
import javax.ejb.Local;

/**
 * <code>MaintenanceSessionLocal</code> is the local interface for the <code>MaintenanceSessionBean</code>.
 * See <code>MaintenanceSessionBean</code> for details. <br/>
 * <code>JNDI_NAME</code>: <code>&quot;rts/MaintenanceSession/local&quot;</code>
 */
@Local
public interface MaintenanceSessionLocal
{
  /** the JNDI name to use for lookup operations. */
  public final String JNDI_NAME = "rts/MaintenanceSession/local";
  
  /**
   * method to parse an xml string send from the broker client. for details about the client call look at the WSDL definition. takes care of the message handling and calls the correct method.
   * @param xml the xml string of the client
   * @return either an success message or an error message that is send back to the client
   */
  public String parseXML(String xml);

  /**
   * method to convert a given unit name to its corresponding Seldelia Unit Id.
   * @param unitName the name of the unit
   * @return the corresponding Seldelia Unit Id
   * @throws FinderException if unit name is not found
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   * @throws ClientNotRegisteredException if current client is not registered
   */
  public Long getUnitId(String unitName) throws FinderException, InterfaceNotActiveException, ClientNotRegisteredException;

  /**
   * method to convert a given Seldelia Unit Id to its corresponding unit name.
   * @param unitId the unit Id to convert
   * @return the corresponding unit name
   * @throws FinderException if unit id is not found
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   * @throws ClientNotRegisteredException if current client is not registered
   */
  public String getUnitName(long unitId) throws FinderException, InterfaceNotActiveException, ClientNotRegisteredException;

  /**
   * method of the broker client to set a unit to operative or non-operative at a certain time. for available=false a valid reason must be set.
   * @param unitId SeldeliaUnitId
   * @param available true if unit service-status is available, false if not available
   * @param reason the reason why unit is not available
   * @param remark remark about service state change
   * @return true if state model change was successful, false otherwise
   * @throws UnknownReasonException 
   * @throws UnitNotFoundException if no unit with given unit id is found
   * @throws ClientNotRegisteredException if current client is not registered
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   */
  public boolean setServiceStatus(long unitId, boolean available, String reason, String remark) throws UnknownReasonException, UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;

  /**
   * method to set a unit to operative or non-operative at a certain time with known state-id
   * @param unitId SeldeliaUnitId
   * @param stateId StateId
   * @param remark Remark
   * @return true if state model change was successful, false otherwise
   * @throws UnknownReasonException 
   * @throws UnitNotFoundException if no unit with given unit id is found
   * @throws ClientNotRegisteredException if current client is not registered
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   */
  public boolean setServiceStatus(long unitId, long stateId, String remark) throws UnknownReasonException, UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;

  /**
   * method to set a unit to operative or non-operative at a certain time. for available=false a valid reason must be set.
   * see also {@link #setServiceStatus(long, boolean, String, String)}.
   * @param unitName the name of the unit
   * @param available true if unit service-status is available, false if not available
   * @param reason the reason why unit is not available
   * @param remark remark about service state change
   * @return true if state model change was successful, false otherwise
   * @throws UnknownReasonException 
   * @throws UnitNotFoundException if no unit with given unit id is found
   * @throws ClientNotRegisteredException if current client is not registered
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   */
  public boolean setServiceStatus(String unitName, boolean available, String reason,
                                    String remark) throws UnknownReasonException, UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;
  
  /**
   * method to return the engine hours usage of a given unit in a specific time interval. the result does not contain time slots which are tagged as 'no engine hours'. the result value is rounded to the configured number of decimal places. if one of the timestamps is invalid, the maximum possible time range is taken.
   * @param unitId SeldeliaUnitId
   * @param from start range to collect engine hours from
   * @param until end range 
   * @return the engine usage as double value
   * @throws UnitNotFoundException if unitId is invalid
   * @throws ClientNotRegisteredException if current client is not registered
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   */
  public EngineUsage getEngineUsage(long unitId, MITimestamp from, MITimestamp until) throws UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;
  
  /**
   * method to return the engine hours usage of a given unit in a specific time interval. the result does not contain time slots which are tagged as 'no engine hours'. the result value is rounded to the configured number of decimal places. if one of the timestamps is invalid, the maximum possible time range is taken.
   * see also {@link #getEngineUsage(long, MITimestamp, MITimestamp)}
   * @param unitName the name of the unit
   * @param from the range to collect engine hours from
   * @param until the range until the engine hours shall be collected
   * @return the engine usage as double value
   * @throws UnitNotFoundException if unitName is invalid
   * @throws ClientNotRegisteredException if current client is not registered
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   */
  public EngineUsage getEngineUsage(String unitName, MITimestamp from, MITimestamp until) throws UnitNotFoundException, ClientNotRegisteredException, InterfaceNotActiveException;
  
  /**
   * method that is used by the client to register itself and handle ACE as well as PUSH messages.
   * @param lastNotifyId last notify id the client has successfully digested
   * @throws TOWhileSyncException
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   */
  public void register(long lastNotifyId) throws TOWhileSyncException, InterfaceNotActiveException;
  
  /**
   * method that is used by the client to unregister itself 
   * @throws TOWhileSyncException
   * @throws ClientNotRegisteredException if current client is not registered
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   */
  public void unregister() throws TOWhileSyncException, ClientNotRegisteredException, InterfaceNotActiveException;

  /**
   * method that is called by the client from time to time just to let the server know that it is still active.
   */
  public void ping();

  /**
   * method that is used by the client to notify the server to delete requested values to free up memory
   * @param from the lowest message id to be deleted (first occurrence of this specific stock list)
   * @param until the highest message id to be deleted (last occurrence of this specific stock list)
   * @throws ClientNotRegisteredException if current client is not registered
   * @throws InterfaceNotActiveException if maintenance interface is disabled
   */
  public void requestNotifyStock(long from, long until) throws ClientNotRegisteredException, InterfaceNotActiveException;

  /**
   * method to ask if the maintenance interface is activated or not
   * @return true if interface is active, false otherwise
   */
  public boolean isMaintenanceActive();
}
