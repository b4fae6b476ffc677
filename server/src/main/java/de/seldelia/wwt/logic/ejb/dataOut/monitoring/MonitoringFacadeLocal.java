package de.seldelia.wwt.logic.ejb.dataOut.monitoring;

import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeStruct;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.Map;

import javax.ejb.Local;

/**
 * @ejb.bean name="MonitoringFacade"
 **        view-type="local"
 **        local-jndi-name="rts/MonitoringFacade/local"
 **        remote-jndi-name="rts/MonitoringFacade/remote"
 **/
@Local
public interface MonitoringFacadeLocal {
	
	static final String JNDI_NAME = "rts/MonitoringFacade/local";

	/**
	 * dummy method
	 **/
	public void doVoid();
	
	/**
	 * get current unit state(s)
	 * 		this must be of interest for R1
	 * 
	 * @param unitId
	 * @return - single state for a particular unit calculated from unit data archived on database
	 */
	public Map<Integer, CurrentStateFacadeStruct> getCurrentUnitStates(long unitId);
	
	/**
	 * get Notify Count
	 * 		this must not be of interest for R1, because of the log-data approach for R1
	 * 
	 * @param unitId
	 * @param messageId
	 * @param since
	 * @param until
	 * @return - notify count
	 */
	public int getNotifyCount(long unitId, long messageId, long since, long until);
	
	/**
	 * get last Notify entry from Notify cache
	 * 		this must be of interest for R1 when trying to determine tow speeds
	 * 
	 * @param unitId
	 * @return - last notify cache entry
	 */
	public NotifyCache getLastNotifyEntryFromCache(long unitId);
	
	/**
	 * get last alive timestamp
	 * 		this must be of interest for R1
	 * 
	 * @param unitId
	 * @return - the timestamp of last alive for unitId
	 */
	public long getLastKeepAliveTimestamp(long unitId);

	/**
	 * gets duration of states for calculation period
	 * 		this must not be of interest for R1
	 * 
	 * @param unitId
	 * @return - the full available duration of the requested state in timestamp
	 */
	public long getAggregatedStateDuration(long unitId, long stateId, long beginTime, long endTime, int periodType);
	
	/**
	 * get a serializable UnitTreeDTO object needed to fill the unit tree model on client side
	 * 
	 * @return - a UnitTreeDTO instance
	 */
	public UnitTreeNode getUnitTreeDTO();
	
	/**
	 * get a value of a parameter defined at a notify rule
	 * 
	 * @return - the value for the parameter or null if not found
	 */
	public String getNotifyRuleParameterValue(String messageId, String parameterName);
	
}
