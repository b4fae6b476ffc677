package de.seldelia.wwt.logic.ejb.interfaces.telemetryData;

import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.ClientNotRegisteredException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TOWhileSyncException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.exceptions.TooMuchDataException;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util.Timestamp;
import de.seldelia.wwt.logic.ejb.interfaces.telemetryData.xml.SAXDocument;

import java.rmi.RemoteException;
import java.text.ParseException;

import javax.ejb.EJBObject;

/**
 * Remote interface for TelemetryDataInSession.
 */
public interface TelemetryDataInSession extends EJBObject {

	/**
	 * parses the message from the client.
	 * 
	 * @param message
	 *            the xml message
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void parse(String message) throws RemoteException;
	
	/**
	 * ping method.
	 * 
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void ping() throws RemoteException;

	/**
	 * Registers the client on the server with the given identifiers.
	 * 
	 * @throws TOWhileSyncException
	 *             if a timeout occurs while synchronizing
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void register(long fkGdata, long fkState, long fkNotify) throws TOWhileSyncException, RemoteException;

	/**
	 * Registers the client on the server and starts the synchronization process.
	 * 
	 * @param document
	 *            the document that should be processed.
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void register(SAXDocument document) throws RemoteException;

	/**
	 * Requests persistent tracking data.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestGeoStock(String remarks) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Requests persistent tracking data within the given interval.
	 * 
	 * @param fromId
	 *            the start of the interval
	 * @param toId
	 *            the end of the interval
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestGeoStock(long fromId, long toId) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Requests persistent tracking data for the given unit.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestGeosForUnit(String uuid, String startTime, String endTime) throws ClientNotRegisteredException,
			ParseException, TooMuchDataException, RemoteException;

	/**
	 * Requests persistent notify data.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestNotifyStock(String remarks) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Requests persistent notify data within the given interval.
	 * 
	 * @param fromId
	 *            the start of the interval
	 * @param toId
	 *            the end of the interval
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestNotifyStock(long fromId, long toId) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Requests persistent notify data for the given unit.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestNotifiesForUnit(String uuid, String startTime, String endTime)
			throws ClientNotRegisteredException, ParseException, TooMuchDataException, RemoteException;

	/**
	 * Requests persistent state data.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestStateStock(String remarks) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Requests persistent state data within the given interval.
	 * 
	 * @param fromId
	 *            the start of the interval
	 * @param toId
	 *            the end of the interval
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestStateStock(long fromId, long toId) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Requests persistent state data for the given unit.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void requestStatesForUnit(String uuid, String startTime, String endTime) throws ClientNotRegisteredException,
			ParseException, TooMuchDataException, RemoteException;

	/**
	 * Unregisters the client.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 */
	public void unregister() throws ClientNotRegisteredException, RemoteException;

	/**
	 * Sends errors occurred in the persistent tracking cache.
	 * 
	 * @param errIds
	 *            the identifiers of errors
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void errGeoStock(String errIds, String rts) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Sends errors occurred in the persistent notification cache.
	 * 
	 * @param errIds
	 *            the identifiers of errors
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void errNotifyStock(String errIds, String remarks) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Sends errors occurred in the persistent state cache.
	 * 
	 * @param errIds
	 *            the identifiers of errors
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void errStateStock(String errIds, String rts) throws ClientNotRegisteredException, RemoteException;

	/**
	 * Sends errors occurred in the persistent tracking cache for a specific unit.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws TooMuchDataException
	 *             if there's too much data to analyze
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void errGeosForUnit(String uuid, Timestamp timeStart, Timestamp timeEnd, String comment)
			throws ClientNotRegisteredException, TooMuchDataException, RemoteException;

	/**
	 * Sends errors occurred in the persistent notification cache for a specific unit.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws TooMuchDataException
	 *             if there's too much data to analyze
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void errNotifiesForUnit(String uuid, Timestamp timeStart, Timestamp timeEnd, String comment)
			throws ClientNotRegisteredException, TooMuchDataException, RemoteException;

	/**
	 * Sends errors occurred in the persistent state cache for a specific unit.
	 * 
	 * @throws ClientNotRegisteredException
	 *             if the client is not registered
	 * @throws TooMuchDataException
	 *             if there's too much data to analyze
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void errStatesForUnit(String uuid, Timestamp timeStart, Timestamp timeEnd, String comment)
			throws ClientNotRegisteredException, TooMuchDataException, RemoteException;

	/**
	 * Checks whether this service is active.
	 * 
	 * @return true if active, otherwise: false
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public boolean isTelemetryDataActive() throws RemoteException;
	
	/**
	 * Initializes the bean.
	 * 
	 * @throws RemoteException
	 *             if there's a communication failure
	 */
	public void init() throws RemoteException;

}
