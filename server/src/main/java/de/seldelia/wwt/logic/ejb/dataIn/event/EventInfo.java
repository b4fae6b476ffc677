package de.seldelia.wwt.logic.ejb.dataIn.event;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.io.Serializable;

/**
 * EventInfo for data to serialize between handlers in order to save lookups.
 */
public class EventInfo implements Serializable {
	/** unit ids */
	public long[] unitIds;
	/** server generated receive time */
	public boolean serverGenerated;
	/** unit models */
	public UnitModel[] unitModels;
	/** area id */
	public Integer areaId;
	/** area trusted */
	public boolean areaTrusted;
	/** area. */
	public Area area;
	/** use user */
	public UseUser useUser;
	/** used gdata history id */
	public Long gdataHistoryId;
	/** time when event was received on Infomant server */
	public long receiveTime;
	/** hardware serial number */
	public String serialNumber;
	/** hardware device type */
	public String deviceType;
}
