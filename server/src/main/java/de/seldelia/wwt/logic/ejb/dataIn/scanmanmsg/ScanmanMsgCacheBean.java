package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for Enterprise Bean: ScanmanMsgCache
 */
public abstract class ScanmanMsgCacheBean extends BaseEntityBean implements EntityBean {
	private final static Log log = LogFactory.getLog(ScanmanMsgCacheBean.class);

	/**
	 * Create method that takes a ScanmanMsgCacheValue as argument.
	 * 
	 * @ejb.create-method
	 */
	public ScanmanMsgCachePK ejbCreate(ScanmanMsgCacheValue valueHolder) throws CreateException {
		// setScanmanMsgCacheValue copies only createTime and message. The key fields unitId and
		// type must be set here as well, because CMP key fields may only be assigned inside
		// ejbCreate.
		setScanmanMsgCacheValue(valueHolder);
		setUnitId(valueHolder.getUnitId());
		setType(valueHolder.getType());
		// For CMP the container builds the primary key from the unitId and type fields, so
		// ejbCreate returns null.
		return null;
	}

	/**
	 * Each ejbCreate needs a matching ejbPostCreate, and relations such as groupHistoryId and
	 * unitModel can only be set from this point on. None are set at creation.
	 */
	public void ejbPostCreate(ScanmanMsgCacheValue valueHolder) throws CreateException {
		// Do nothing. Required.
	}
	
	/**
	 * setScanmanMsgCacheValue
	 */
	public abstract void setScanmanMsgCacheValue(ScanmanMsgCacheValue valueHolder);

	/**
	 * getScanmanMsgCacheValue
	 */
	public abstract ScanmanMsgCacheValue getScanmanMsgCacheValue();


	/**
	 * getUnitId
	 *
	 * @ejb.interface-method
	 * @ejb.pk-field
	 * @jboss.column-name name="unit_id"
	 */
	public abstract long getUnitId();
	
	/**
	 * setUnitId
	 *
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */
	public abstract void setUnitId(long unitId);

	/**
	 * getType
	 *
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */
	public abstract int getType();
	
	/**
	 * setType
	 *
	 * @ejb.interface-method
	 * @ejb.pk-field
	 */
	public abstract void setType(int type);

	
	/**
	 * getCreateTime
	 *
	 * @ejb.interface-method
	 * @ejb.persistence
	 * @jboss.column-name name="createdtime"
	 */
	public abstract long getCreateTime();
	
	/**
	 * setCreateTime
	 *
	 * @ejb.interface-method
	 */
	public abstract void setCreateTime(long createTime);
	
	/**
	 * getMessage
	 *
	 * @ejb.interface-method
	 * @ejb.persistence
	 */
	public abstract String getMessage();
	
	/**
	 * setMessage
	 *
	 * @ejb.interface-method
	 */
	public abstract void setMessage(String message);
	
	/**
	 * getGroupHistoryId
	 *
	 * @ejb.interface-method
	 * @ejb.relation cmr-field="groupHistoryId"
	 *               name="historygroup-scanmanmsgcache"
	 *               role-name="scanmanmsgcache-has-a-historygroup"
	 *               cascade-delete="no"
	 *               target-ejb="HistoryGroup"
	 *               target-role-name="historygroup-has-a-scanmanMsgs"
	 *               target-multiple="yes"
	 * @jboss.relation fk-column="history_group_id" related-pk-field="id"
	 */
	public abstract GrouphistoryLocal getGroupHistoryId();
	
	/**
	 * setGroupHistoryId
	 *
	 * @ejb.interface-method
	 */
	public abstract void setGroupHistoryId(GrouphistoryLocal aGrouphistory);
	
	/**
	 * getUnitModel
	 *
	 * @ejb.interface-method
	 * @ejb.relation cmr-field="unitModel"
	 *               name="unitmodel-scanmanmsgcache"
	 *               role-name="scanmanmsgcache-has-a-unitmodel"
	 *               cascade-delete="no"
	 *               target-ejb="UnitModel"
	 *               target-role-name="unitmodel-has-a-scanmanMsgs"
	 *               target-multiple="yes"
	 * @jboss.relation fk-column="unit_id" related-pk-field="id"
	 */
	public abstract UnitModelLocal getUnitModel();
	
	/**
	 * setUnitModel
	 */
	public abstract void setUnitModel(UnitModelLocal unitModel);
	
}
