package de.seldelia.wwt.logic.ejb.general.geofencing;

import de.seldelia.wwt.logic.app.unit.exception.UnitNotFoundException;

import javax.ejb.Remote;

/**
 * Remote interface for geofencing control.
 */
@Remote
public interface GeofencingUpdateFacadeRemote {

    /**
     * The Jndi Name.
     */
    public static final String JNDI_NAME = "rts/GeofencingUpdateFacade/remote";
    
    /**
     * Geof active areas successfully propagated to vehicle
     * 
     * @param unitId
     *            vehicle identifier
     * 
     * @throws UnitNotFoundException 
     */
	public void updateGeofAreasSuccessful(long unitId) throws UnitNotFoundException;

    /**
     * Updates the UnitModel unitId with unitGeofAreasRefresh.
     *
     *   @param unitId the unit Id
     *   @param refresh indicate the refresh action 
     * 
     * @throws Exception
     */
    public void updateGeofUnitModel(final long unitId, final boolean refresh) throws Exception;
    
    /**
     * Updates all unit models of a geof group with unitGeofAreasRefresh.
     * 
     * @param groupId ID of the geof group
     * @param refresh true if refresh has to be done, false to abort
     * @throws Exception
     */
	public void updateGeofUnitModelByGroupId(final long groupId, final boolean refresh) throws Exception;
    
    /**
     * Update geof Areas report
     * 
     * @param unitId
     *            ID of vehicle
     * @param eventTime
     *            update time
     * @param updateReport
     *            token if data has been forwarded successfully, otherwise
     *            format: error;token;errorMessage
     */
    public void updateGeofReport(final long unitId, final long eventTime,
            final String updateReport);

    /**
     * get geof Areas as a csv string for Client version v2
     * 
     * @param unitId vehicle identification
     * @return a string which contains the csv data
     * @throws Exception
     */
    public String getUnitGeofAreasCsvV2(final long unitId) throws Exception;

    /**
     * get geof Areas as a csv string for Client version v1
     * 
     * @param unitId vehicle identification
     * @return a string which contains the csv data
     * @throws Exception
     */
    public String getUnitGeofAreasCsvV1(final long unitId) throws Exception;
}
