package de.seldelia.wwt.logic.web.currentData.dto;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.keepalive.KeepAliveCache;
import de.seldelia.wwt.datamodel.notify.NotifyCache;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.use.UseCache;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IAreaContainer;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IOperatorContainer;

import java.util.Date;
import java.util.HashMap;

/**
 * Simplify basic concepts of grouping the actual status of specific unit.
 * Collecting and delivering data like current keep-alive, actual state ...
 * @category Views
 * 
 */
public class CurrentAllDTO extends UnitDTO implements IOperatorContainer,
		IAreaContainer {

	private GdataCache position;
	private Long positionDuration;
	private String areaName;
	private KeepAliveCache keepAliveCache;
	private long keepAliveElapsedtime;
	private UseCache useCache;
	/**
	 * Starts as timed out, so isAlive() is false until setTimedOut(false) is called.
	 */
	private boolean timedOut = true;
	/**
	 * Fixed at construction; every duration below is measured against this one instant, so
	 * durations stay consistent with each other and do not grow while the DTO is held.
	 */
	private Date createdDate = new Date();
	private NotifyCache lastNotificaton;
	private HashMap<Long, NotifyCache> notifications;
	private HashMap<Long, Long> notificationElapsedTime = new HashMap<Long, Long>();
	private HashMap<Integer, StateCache> states = new HashMap<Integer, StateCache>();
	private HashMap<Integer, Long> durations = new HashMap<Integer, Long>();

	/**
	 * @param unitDTO
	 */
	public CurrentAllDTO(UnitDTO unitDTO) {
		super(unitDTO);
		notifications = new HashMap<Long, NotifyCache>();
	}
	
	public Date getCreatedDate() {
		return createdDate;
	}
	
	public long getCreateTime() {
		return getCreatedDate().getTime();
	}

	/**
	 * Add info to specific state affected the unit. Calculate duration.
	 * The actual begin time of a state is the last time it changed.
	 *   
	 * @category Query
	 * @TimeFrame from last change of the state to current time stamp
	 * 
	 * @param state
	 */
	public void setState(StateCache state) {
		int stateModelID = state.getPk().getStateModelId();
	  states.put(stateModelID, state);
	  durations.put(stateModelID, createdDate.getTime()-state.getBeginTime());
	}

	/**
	 * Set current position of the unit. Calculate duration of the situation.
	 * The actual begin time of a position is the last time it changed.
	 *   
	 * @category Query
	 * @TimeFrame from last change of the position to current time stamp
	 *  
	 * @param position 
	 */
	public void setPosition(GdataCache position, String areaName) {
		// Example: created at 90000 ms, position first received at 30000 ms, positionDuration
		// 60000 ms. The position must not be null.
		this.positionDuration = createdDate.getTime()-position.getBeginReceiveTime();
		this.areaName = areaName;
		this.position = position;
	}
	
	public GdataCache getPosition() {
		return this.position;
	}
	
	public Long getPositionDuration() {
		return this.positionDuration;
	}
	
	public String getAreaName() {
		return this.areaName;
	}

	public boolean isTimedOut() {
		return timedOut;
	}
	
	public boolean isAlive() {
		return !timedOut;
	}

	public void setTimedOut(boolean isTimedOut) {
		this.timedOut = isTimedOut;
	}
	
	public KeepAliveCache getKeepAliveCache() {
		return keepAliveCache;
	}

	public void setKeepAliveCache(KeepAliveCache keepAliveCache) {
		// The keep-alive must not be null. Example: created at 5000 ms, keep-alive received at
		// 2000 ms, elapsed time 3000 ms.
		this.keepAliveElapsedtime = createdDate.getTime()-keepAliveCache.getReceiveTime();
		this.keepAliveCache = keepAliveCache;
	}
	
	public long getKeepAliveDuration() {
		return this.keepAliveElapsedtime;
	}
	
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// With no unit identity the result is an empty string.
		if (this.unitIdentity != null) {
			stringBuilder.append("Name: ").append(this.unitIdentity.getName()).append("\n");
			stringBuilder.append("UnitId: ").append(this.unitIdentity.getUnitId()).append("\n");
		}
		return stringBuilder.toString();
	}

	/**
	 * Getter: gets notification
	 */
	public NotifyCache getLastNotificaton() {
		return this.lastNotificaton;
	}

	/**
	 * Setter for notication
	 */
	public void setLastNotificaton(NotifyCache notificaton) {
		this.lastNotificaton = notificaton;
	}
	
	public HashMap<Long, Long> getNotificationElapsedTime() {
		return notificationElapsedTime;
	}
	
	/**
	 * Returns the live map, so changes by the caller change this DTO.
	 */
	public HashMap<Integer, Long> getDurations() {
		return durations;
	}

	/**
	 * @return the states
	 */
	public HashMap<Integer, StateCache> getStates() {
		// Returns the live map, so changes by the caller change this DTO.
		return states;
	}

	/**
	 * Get the notify caches of the unit.
	 * @category Query
	 * @Return HashMap<Long, NotifyCache>
	 */
	public HashMap<Long, NotifyCache> getNotifications() {
		return notifications;
	}
	

	// Special getter methods for the individual states of the unit, keyed by state model id
	public StateCache getOperationStatus() {
		// Null when no state with this id was set; the duration getters below return null in the
		// same case.
		return states.get(2050);
	}

	public Long getOperationStatusDuration() {
		return durations.get(2050);
	}
	
	public StateCache getMotorStatus() {
		return states.get(2010);
	}

	public Long getMotorStatusDuration() {
		return durations.get(2010);
	}

	public StateCache getConnectorStatus() {
		return states.get(2020);
	}

	public StateCache getAssignedStatus() {
		return states.get(2100);
	}

	public StateCache getFlag1Status() {
		return states.get(2910);
	}

	public StateCache getFlag2Status() {
		return states.get(2920);
	}

	public StateCache getFlag3Status() {
		return states.get(2930);
	}

	public Long getConnectorStatusDuration() {
		return durations.get(2020);
	}

	public StateCache getServiceStatus() {
		return states.get(2090);
	}

	public Long getServiceStatusDuration() {
		return durations.get(2090);
	}

	public StateCache getFuelStatus() {
		return states.get(2030);
	}

	public Long getFuelStatusDuration() {
		return durations.get(2030);
	}

	public Long getFlag1StatusDuration() {
		return durations.get(2910);
	}

	public Long getFlag2StatusDuration() {
		return durations.get(2920);
	}

	public Long getFlag3StatusDuration() {
		return durations.get(2930);
	}

	public Long getAssignedStatusDuration() {
		return durations.get(2100);
	}

	public StateCache getSclStatus() {
		return states.get(3000);
	}

	public Long getSclStatusDuration() {
		return durations.get(3000);
	}

	public void setUseCache(UseCache useCache) {
		this.useCache = useCache;
	}
	
	public UseCache getUseCache() {
		return useCache;
	}
	
	@Override
	public UseUser getUseUser() {
		// Null-tolerant: no use cache means no user.
		return useCache == null ? null : useCache.getUseUser();
	}
	
	@Override
	public Area getArea() {
		// Null-tolerant: no position means no area.
		return position == null ? null : position.getArea();
	}

}
