package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * CMP implementation class for ScanmanMsgCache.
 *
 * @ejb.bean name="ScanmanMsgCache"
 *           type="CMP"
 *           local-jndi-name="ScanmanMsgCacheLocal"
 *           jndi-name="ScanmanMsgCache"
 *           view-type="both"
 * @ejb.transaction type="Required"
 * @ejb.finder signature="java.util.Collection findAllByTime(long fromTimestamp, long toTimestamp)"
 *             query="SELECT OBJECT(o) FROM scanmanmsg o WHERE :1 <= o.createTime AND o.createTime < :2"
 *             transaction-type="Supports"
 *             view-type="both"
 * @ejb.finder signature="java.util.Collection findAllByTimeAndType(long fromTimestamp, long toTimestamp, int type)"
 *             query="SELECT OBJECT(o) FROM scanmanmsg o WHERE :1 <= o.createTime AND o.createTime < :2 AND o.type = :3"
 *             transaction-type="Supports"
 *             view-type="both"
 * @ejb.finder signature="java.util.Collection findByUnitTime(long unitId, long fromDate, long toDate)"
 *             query="SELECT OBJECT(o) FROM scanmanmsg o WHERE o.unitId = :1 AND :2 <= o.createTime AND o.createTime < :3"
 *             transaction-type="Supports"
 *             view-type="both"
 * @ejb.finder signature="java.util.Collection findByUnit(long unitId)"
 *             query="SELECT OBJECT(o) FROM scanmanmsg o WHERE o.unitId = :1 "
 *             transaction-type="Supports"
 *             view-type="both"
 * @ejb.finder signature="java.util.Collection findByTypeTime(int type, long fromDate, long toDate)"
 *             query="SELECT OBJECT(o) FROM scanmanmsg o WHERE o.type = :1 AND :2 <= o.createTime AND o.createTime < :3"
 *             transaction-type="Supports"
 *             view-type="both"
 * @ejb.finder signature="java.util.Collection findByUnitTypeTime(int type, long unitId, long fromDate, long toDate)"
 *             query="SELECT OBJECT(o) FROM scanmanmsg o WHERE o.type = :1 AND o.unitId = :2 AND :3 <= o.createTime AND o.createTime < :4"
 *             transaction-type="Supports"
 *             view-type="both"
 * @ejb.finder signature="java.util.Collection findByUnitGroupId(long fromDate, long unitId, long toDate)"
 *             query="SELECT OBJECT(o) FROM scanmanmsg o WHERE o.groupHistoryId.groupHistoryId = :1 AND :2 <= o.createTime AND o.createTime < :3"
 *             transaction-type="Supports"
 *             view-type="both"
 * @ejb.finder signature="java.util.Collection findByUnitGroupIdAndType(long fromDate, long unitId, long toDate, int type)"
 *             query="SELECT OBJECT(o) FROM scanmanmsg o WHERE o.groupHistoryId.groupHistoryId = :1 AND :2 <= o.createTime AND o.createTime < :3 AND o.type = :4"
 *             transaction-type="Supports"
 *             view-type="both"
 */
public abstract class ScanmanMsgCacheCMP extends ScanmanMsgCacheBean implements EntityBean {

	/**
	 * Transient variable holding the last value object built from the persistent state.
	 */
	private ScanmanMsgCacheValue ScanmanMsgCacheValue = null;

	/** 
	 * Gets all the values in a new value object, which is also stored in the
	 * "ScanmanMsgCacheValue" transient field.
	 */
	@Override
	public ScanmanMsgCacheValue getScanmanMsgCacheValue() {
		// II. Create a value object from the persistent state.
		ScanmanMsgCacheValue = new ScanmanMsgCacheValue();
		
		// III. Set all its values from persistent field.
		try {
			// Every call replaces the transient field with a new object, so value objects handed
			// out earlier do not see later changes.
			ScanmanMsgCacheValue.setUnitId(
					this.getUnitId());
			ScanmanMsgCacheValue.setType(
					this.getType());
			ScanmanMsgCacheValue.setCreateTime(
				this.getCreateTime());
			ScanmanMsgCacheValue.setMessage(
				this.getMessage());
		} catch (Exception e) {
			// EJBException is a system exception, so the container rolls back the current
			// transaction instead of returning a partly filled object.
			throw new EJBException(e);
		}

		// IV. Return the now completely filled value object.
		return ScanmanMsgCacheValue;
	}
	
	/**
	 * setScanmanMsgCacheValue().
	 */
	@Override
	public void setScanmanMsgCacheValue(
			ScanmanMsgCacheValue valueHolder) {

		// Only non-key fields are written, and unitId and type in valueHolder are ignored because
		// key fields cannot change after creation. A null valueHolder ends up as an EJBException.
		try {
			// I. Set the non-key persistent fields from the value object
			this.setCreateTime(valueHolder.getCreateTime()); 
			this.setMessage(valueHolder.getMessage());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}
	
	/**
	 * getUnitId
	 *
	 * @ejb.interface-method
	 * @ejb.pk-field
	 * @jboss.column-name name="unit_id"
	 */
	@Override
	public abstract long getUnitId();
	
	/**
	 * setUnitId
	 *
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */
	@Override
	public abstract void setUnitId(long unitId);

	/**
	 * getType
	 *
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */
	@Override
	public abstract int getType();
	
	/**
	 * setType
	 *
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */
	@Override
	public abstract void setType(int type);
	
	/**
	 * getCreateTime
	 *
	 * @ejb.interface-method
	 * @ejb.persistence
	 * @jboss.column-name name="createdtime"
	 */
	@Override
	public abstract long getCreateTime();
	
	/**
	 * setCreateTime
	 *
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setCreateTime(long createTime);
	
	/**
	 * getMessage
	 *
	 * @ejb.interface-method
	 * @ejb.persistence
	 */
	@Override
	public abstract String getMessage();
	
	/**
	 * setMessage
	 *
	 * @ejb.interface-method
	 */
	@Override
	public abstract void setMessage(String message);
	
}
