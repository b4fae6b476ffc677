package de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.unituser;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

import java.util.Set;

import javax.ejb.Remote;

/**
 * The Remote interface for session bean for determination of eligible users for units
 */
@Remote
public interface UnitUserRemote {

	/**
	 * the remote fully qualified JNDI name
	 */
	public static final String JNDI_NAME = "rts/UnitUser/remote";

	/**
	 * Search all authorized users for a unit
	 * Valid users can be received only for persisted units.
	 * @param unitId id of unit
	 * @param getMechanic true if the mechanic's only flag has to be included in the user key
	 * @return set names of authorized users
	 * @throws UnitNotFoundException if the requested unit can not be found
	 */
	public Set<String> getUserKeys(long unitId, boolean getMechanic) throws UnitNotFoundException;

	/**
	 * Check if the requested unit is marked as "modified" (because of important attribute change)
	 * @param unitId id of unit
	 * @return true if the unit user refresh flag of the unit is set
	 * @throws UnitNotFoundException unit could not be found
	 */
	public boolean isUnitUserDataModified(long unitId) throws UnitNotFoundException;
	
	/**
	 * confirm successful updated of infoman acls
	 * @param unitId id of unit, whose acl has been updated
	 * @throws UnitNotFoundException unit could not be found
	 */
	public void updateSuccessful(long unitId) throws UnitNotFoundException;

	/**
	 * update the unit user refresh flag in unit model
	 * @param unitId id of unit
	 * @param refresh value parameter for refresh flag
	 */
	public void updateUnitModel(long unitId, boolean refresh) throws Exception;

	/**
	 * process the report of an acl update
	 * @param unitId id of unit
	 * @param eventTime time of the report event
	 * @param updateReport token, or "error;token[;message]" on failure
	 */
	public void updateReport(long unitId, long eventTime, String updateReport);

}
