package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import de.seldelia.util.observable.exceptions.NoAirportMapUnitException;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote business interface of the map client session bean. Each call may cross the network, so
 * arguments and results travel serialized and every method declares RemoteException. Callers
 * receive copies, and changing a returned set does not affect the bean.
 */
public interface MapClientFacade extends EJBObject {
	/**
	 * @param unitId
	 * @return Hashset<Long> with all permitted Units having the given unit above
	 * @throws RemoteException
	 */
	HashSet<Long> getUnitPermissions(long unitId) throws RemoteException;
	/**
	 * @param withUnits 
	 * @param withStates
	 * @param withNotifies
	 * @param beginTime
	 * @param endTime
	 * @param userId 
	 * @return Set containing
	 * a) CurrentStateFacadeStruct per unit and current state
	 * or/and
	 * b) Equipments, Incidents or Operations as NotifyOutStruct
	 * @throws RemoteException
	 */
	Set getOnlineMapData(boolean withUnits, boolean withStates, boolean withNotifies, String beginTime,
			String endTime, long userId) throws RemoteException;
	/**
	 * @param permittedUnits
	 * @param beginTime
	 * @param endTime
	 * @return
	 * @throws RemoteException
	 */
	Set checkPermissionsAndRequest(Set permittedUnits, String beginTime,
			String endTime, long userId, boolean withUnits, boolean withStates, boolean withNotifies )
			throws RemoteException;
	/**
	 * @param unitStates
	 * @return 
	 * @throws NoAirportMapUnitException 
	 * @throws RemoteException
	 */
	Map addUnitIdentityBasicData(Map unitStates, Long unitId)
			throws NoAirportMapUnitException, RemoteException;
}
