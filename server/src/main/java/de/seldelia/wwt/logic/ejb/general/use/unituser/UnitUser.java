package de.seldelia.wwt.logic.ejb.general.use.unituser;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote view of the bean. isACLUpdateNecessary and startACLUpdate are offered only on the local
 * view, since they take a UnitModelLocal.
 */
public interface UnitUser extends EJBObject {
	/**
	 * returns all user keys, which are assigned to this unit
	 * @param unitId
	 * @return
	 * @throws UnitNotFoundException
	 */
	public abstract Set<String> getUserKeys(long unitId)
		throws UnitNotFoundException, RemoteException;

	/**
	 * check if the assigned user keys are touched (to refresh them)
	 * returns if unit had to refresh assigned user keys
	 */
	public boolean isUnitUserDataModified(long unitId)
		throws UnitNotFoundException, RemoteException;

	/**
	 * set successful flag for the given unit and reset modification flag
	 * @param unitId
	 * @throws UnitNotFoundException
	 */
	public void updateSuccessful(long unitId)
		throws UnitNotFoundException, RemoteException;
	
	/**
	 * update the modification flag for for the given unit
	 * @param unitId
	 * @param isModified
	 * @throws Exception
	 */
	public void updateUnitModel(long unitId, boolean isModified)
		throws Exception, RemoteException;
	
	/**
	 * set the last infoman update information
	 * @param unitId
	 * @param eventTime
	 * @param updateReport
	 */
	public void updateReport(long unitId, long eventTime, String updateReport)
		throws RemoteException;
		
}
