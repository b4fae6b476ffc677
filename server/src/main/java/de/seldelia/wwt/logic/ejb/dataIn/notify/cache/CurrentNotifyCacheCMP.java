/*
 * Container-managed subclass that maps the cache bean's persistent fields to and from
 * CurrentNotifyCacheValue objects. Reading builds a fresh value object from seven stored fields.
 * Writing copies the five non-key fields and leaves unit id and message id as they were set at
 * creation. Any exception raised by an accessor is rethrown as an EJBException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

import javax.ejb.EJBException;

/**
 * Entity Bean implementation class for Enterprise Bean: CurrentNotifyCache
 */
public abstract class CurrentNotifyCacheCMP extends CurrentNotifyCacheBean
		implements javax.ejb.EntityBean {

	private CurrentNotifyCacheValue CurrentNotifyCacheValue = null;

	public CurrentNotifyCacheValue getCurrentNotifyCacheValue() {
		// A new value object is built on every call, so each caller gets its own instance. The
		// field only holds the most recent one.
		CurrentNotifyCacheValue = new CurrentNotifyCacheValue();

		try {
			CurrentNotifyCacheValue.setUnitId(getUnitId());
			CurrentNotifyCacheValue.setMessageId(getMessageId());
			CurrentNotifyCacheValue.setCreateTime(getCreateTime());
			CurrentNotifyCacheValue.setEntry(getEntry());
			CurrentNotifyCacheValue.setRemark(getRemark());
			CurrentNotifyCacheValue.setReceiveTime(getReceiveTime());			
			CurrentNotifyCacheValue.setHistoryId(getHistoryId());			
		} catch (Exception e) {
			throw new EJBException(e);
		}

		return CurrentNotifyCacheValue;
	}

	public void setCurrentNotifyCacheValue(
			CurrentNotifyCacheValue valueHolder) {
		try {
			// Unit id and message id are skipped because they form the primary key and are set
			// only in ejbCreate.
			setCreateTime(valueHolder.getCreateTime());
			setEntry(valueHolder.getEntry());
			setRemark(valueHolder.getRemark());
			setReceiveTime(valueHolder.getReceiveTime());
			setHistoryId(valueHolder.getHistoryId());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	public abstract long getUnitId();

	public abstract void setUnitId(long unitId);

	public abstract long getMessageId();

	public abstract void setMessageId(long messageId);

	public abstract long getCreateTime();

	public abstract void setCreateTime(long createTime);

	public abstract boolean getEntry();

	public abstract void setEntry(boolean entry);

	public abstract String getRemark();

	public abstract void setRemark(String remark);

	public abstract long getReceiveTime();

	public abstract void setReceiveTime(long receiveTime);
	
	public abstract long getHistoryId();
	
	public abstract void setHistoryId(long historyId);	

}
