/*
 * Holds a unit's notify message for the rules. unitId and the source cache value are fixed at
 * construction, and all other fields are set afterwards through setters. Until then they hold 0,
 * false or null. toString prints every field except the cache value.
 */
package de.seldelia.rules.domain;

import de.seldelia.util.observable.wrapper.NotifyCacheValue;

/**
 * A notify message of a unit, as event for the rules. The cache value it was made from travels
 * with it.
 */
public class NotifyEvent {

	private final long unitId;

	private final NotifyCacheValue cacheValue;

	private long beginTime;

	private long beginReceiveTime;

	/**
	 * Because this is a primitive, an event whose id was never set reads as 0 and cannot be told
	 * apart from id 0.
	 */
	private long messageId;

	/**
	 * Defaults to false until setEntry is called.
	 */
	private boolean entry;

	private String remark;

	/**
	 * Boxed types allow null when no area or user is attached, which areaId and useUserId rely on.
	 */
	private Integer areaId;

	private Long useUserId;

	public NotifyEvent(long unitId, NotifyCacheValue cacheValue) {
		this.unitId = unitId;
		this.cacheValue = cacheValue;
	}

	public long getUnitId() {
		return unitId;
	}

	public NotifyCacheValue getCacheValue() {
		return cacheValue;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}

	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public boolean isEntry() {
		return entry;
	}

	public void setEntry(boolean entry) {
		this.entry = entry;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Long getUseUserId() {
		return useUserId;
	}

	public void setUseUserId(Long useUserId) {
		this.useUserId = useUserId;
	}

	@Override
	public String toString() {
		return "NotifyEvent [unitId=" + unitId + ", beginTime=" + beginTime + ", beginReceiveTime=" + beginReceiveTime
				+ ", messageId=" + messageId + ", entry=" + entry + ", remark=" + remark + ", areaId=" + areaId
				+ ", useUserId=" + useUserId + "]";
	}
}
