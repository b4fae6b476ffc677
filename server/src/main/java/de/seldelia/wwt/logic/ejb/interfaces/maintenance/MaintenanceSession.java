package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.interfaces.maintenance.exceptions.UnknownReasonException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

/**
 * Remote interface of the stateless-session-bean
 */
public interface MaintenanceSession extends EJBObject
{

	/**
	 * Parses an XML-message and insert the telemetry data into the database
	 * 
	 * @param XMLData	formatted XML data or space separated parameters between "{" and "}"
	 * @return the unit-short-name and a result message
	 * @throws RemoteException
	 */
	public String parseXML(String XMLData) throws RemoteException;
	
	/**
	 * Returns the unit id from the unitName
	 * 
	 * @param unitName short-name of the unit
	 * @return unitId The primary key of the database entity
	 * @throws FinderException
	 * @throws RemoteException
	 */
	public Long getUnitId(String unitName) throws FinderException, RemoteException;

	/**
	 * Sets a new service status of a unit
	 * 
	 * @param unitId the primary key of the unit
	 * @param active status of the unit
	 * @param causeShortName Short-name of the status-change cause
	 * @param causeRemark user-remark on the status change
	 * @return	true if successful
	 * @throws UnknownReasonException
	 * @throws UnitNotFoundException
	 * @throws RemoteException
	 */
	public boolean setServiceStatus(long unitId, 
			                        boolean active, 
			                        String causeShortName, 
			                        String causeRemark) throws UnknownReasonException, UnitNotFoundException, RemoteException;
	
	/**
	 * Sets a new service status of a unit
	 * 
	 * @param unitName short-name of the unit
	 * @param active status of the unit
	 * @param causeShortName Short-name of the status-change cause
	 * @param causeRemark user-remark on the status change
	 * @return	true if successful
	 * @throws UnknownReasonException
	 * @throws UnitNotFoundException
	 * @throws RemoteException
	 */
	public boolean setServiceStatus(String unitName, 
                                    boolean active, 
                                    String causeShortName, 
                                    String causeRemark) throws UnknownReasonException, UnitNotFoundException, RemoteException;
	
	
	/**
	 * Get engine usage data of a unit during a specific time-period
	 * 
	 * @param unitId The unit primary key
	 * @param from The usage-start time-stamp
	 * @param to The usage-end time-stamp
	 * @return engine usage value-object with all relevant EIS
	 * @throws UnitNotFoundException
	 * @throws RemoteException
	 */
	public EngineUsage getEngineUsage(long unitId, Timestamp from, Timestamp to) throws UnitNotFoundException, RemoteException;
	
	/**
	 * Get engine usage data of a unit during a specific time-period
	 * 
	 * @param unitName The unit short-name
	 * @param from The usage-start time-stamp
	 * @param to The usage-end time-stamp
	 * @return engine usage value-object with all relevant EIS
	 * @throws UnitNotFoundException
	 * @throws RemoteException
	 */
	public EngineUsage getEngineUsage(String unitName, Timestamp from, Timestamp to) throws UnitNotFoundException, RemoteException;

}
