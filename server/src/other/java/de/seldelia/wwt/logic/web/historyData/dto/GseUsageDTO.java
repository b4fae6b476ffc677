package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.ejb.general.area.AreaValue;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * A usage interval of a Gse unit, with the user, the area and trust flag at its begin, and, once
 * merged, at its end.
 */
public class GseUsageDTO extends StateDTO {

	private UseUserValue useUserValue;
	private AreaValue beginArea;
	private AreaValue endArea;
	private boolean beginTrusted;
	/**
	 * The end area and trust flag have no constructor argument. They stay null and false until set
	 * or merged.
	 */
	private boolean endTrusted;

	/**
	 * Creates a GseUsageDTO
	 * @param dto
	 * @param id
	 * @param duration
	 * @param stateId
	 * @param stateModelId
	 * @param remark
	 * @param beginTime
	 * @param endTime
	 * @param receiveBeginTime
	 * @param receiveEndTime
	 * @param areaTrusted
	 * @param areaValue
	 * @param useUserValue
	 */
	public GseUsageDTO(UnitDTO dto,
						long id,
						long duration,
						long stateId,
						long stateModelId,
						String remark,
						long beginTime,
						long endTime,
						long receiveBeginTime,
						long receiveEndTime,
						boolean areaTrusted,
						AreaValue areaValue,
						UseUserValue useUserValue) {
		super(dto, id, duration, stateId, stateModelId, remark, beginTime, endTime, receiveBeginTime, receiveEndTime);
		this.beginTrusted = areaTrusted;
		this.beginArea = areaValue;
		this.useUserValue = useUserValue;
	}
	
	/**
	 * Requires a begin area. Use getBeginArea when it may be null.
	 */
	public String getArea() {
		return beginArea.getArea();
	}

	public String getAreaDesc() {
		return beginArea.getDescription();
	}
	

	public UseUserValue getUseUserValue() {
		return useUserValue;
	}

	public AreaValue getAreaValue() {
		return beginArea;
	}

	public void setUseUserValue(UseUserValue useUserValue) {
		this.useUserValue = useUserValue;
	}

	public void setAreaValue(AreaValue areaValue) {
		this.beginArea = areaValue;
	}
	
	/**
	 * Returns null when no user is set.
	 */
	public String getUseUserName() {
		if (useUserValue != null)
			return useUserValue.getName();
		return null;
	}

	public String getUseUserKey() {
		if (useUserValue != null)
			return useUserValue.getKey();
		return null;
	}

	public AreaValue getAreaValueEnd() {
		return endArea;
	}

	public void setAreaValueEnd(AreaValue areaValueEnd) {
		this.endArea = areaValueEnd;
	}
	
	public String getBeginArea() {
		if (beginArea != null)
			return beginArea.getArea();
		return null;
	}
	
	public String getEndArea() {
		if (endArea != null)
			return endArea.getArea();
		return null;
	}
	
	
	public boolean isBeginTrusted() {
		return beginTrusted;
	}
	
	public boolean isEndTrusted() {
		return endTrusted;
	}
	
	
	public void setEndTrusted(boolean endTrusted) {
		this.endTrusted = endTrusted;
	}
	
	/**
	 * Sets the new endTime and calculate the duration
	 * @param newTime
	 */
	public void setNewEndTime(long newTime) {
		this.endTime = newTime;
		// Duration is recomputed from the new end. For example, begin 1000 and new end 4000 give
		// 3000. An end before the begin gives a negative duration.
		this.duration = this.endTime - this.beginTime;
	}
	
	/**
	 * Takes over the begin of the given dto as the end of this one
	 * @param dto
	 */
	public void mergeWithStateDTO (GseUsageDTO dto) {
		// The begin of the given, following usage becomes this usage's end, so this entry
		// stretches up to where that one starts. The given dto must not be null.
		this.endTrusted = dto.isBeginTrusted();
		this.setNewEndTime(dto.getBeginTime());
		this.endArea = dto.beginArea;
	}	

	

}
