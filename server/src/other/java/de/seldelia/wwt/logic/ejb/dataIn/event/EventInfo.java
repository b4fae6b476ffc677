package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;

/**
 * Information belonging to event.
 * 
 */
public class EventInfo {
	
	/**
	 * Array containing all unit ids related to current event.
	 */
	public long[] unitIds;
	
	/**
	 * Array containing all unit models related to current event if already loaded. 
	 */
	public UnitModel[] unitModels;
	
	/**
	 * Id of area.
	 */
	public Integer areaId;
	
	/**
	 * Flag set if {@link #areaId} is checked as trusted.
	 */
	public boolean areaTrusted;

	/**
	 * The use user for event handling. 
	 */
	public UseUser useUser;

	public Long gdataHistoryId;
	
	/**
	 * Time the event was received.
	 */
	public long receiveTime;
	
	/** Serial number from event.
	 */

	public String serialNumber;
	
	/** Device type from event.
	 * 
	 */
	public String deviceType;

}
