package de.seldelia.wwt.logic.ejb.general.use.unituser;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * local interface for unituser ejb.
 */
public interface UnitUserLocal extends EJBLocalObject {
	/**
	 * returns all user keys, which are assigned to this unit
	 * @param unitId
	 * @return
	 * @throws UnitNotFoundException
	 */
	public abstract Set<String> getUserKeys(long unitId)
		throws UnitNotFoundException;

	/**
	 * check if the assigned user keys are touched (to refresh them)
	 * returns if unit had to refresh assigned user keys
	 */
	public boolean isUnitUserDataModified(long unitId)
		throws UnitNotFoundException;

	/**
	 * set successful flag for the given unit and reset modification flag
	 * @param unitId
	 * @throws UnitNotFoundException
	 */
	public void updateSuccessful(long unitId)
		throws UnitNotFoundException;
	
	/**
	 * update the modification flag for for the given unit
	 * @param unitId
	 * @param isModified
	 * @throws Exception
	 */
	public void updateUnitModel(long unitId, boolean isModified)
		throws Exception;
	
	/**
	 * check if acl session is necessary. to detect this unit must be initialized
	 * (load configuration)
	 * @param unitModel
	 * @return
	 */
	public boolean isACLUpdateNecessary(UnitModelLocal unitModel);
	
	/**
	 * start acl update for given unit model, set appropriate start values for data
	 * and create appropriate event payload for data update in infoman layer
	 * @param unitModel
	 * @return
	 */
	public EventPayload startACLUpdate(UnitModelLocal unitModel);
	
	/**
	 * store infoman report for ACL update into exec event.
	 * @param unitId
	 * @param eventTime
	 * @param updateReport
	 */
	public void updateReport(long unitId, long eventTime, String updateReport);
}
