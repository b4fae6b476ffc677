/*
 * Abstract entity bean whose container-managed fields are a unit id, a receive timestamp and a
 * create timestamp, with relations to a group-history entity and a unit model. ejbCreate sets the
 * key and then copies the timestamps from the given value. The CMP subclass supplies the
 * conversion to and from the value object.
 */
package de.seldelia.wwt.logic.ejb.keepalive.cache;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

public abstract class KeepAliveCacheBean extends BaseEntityBean implements EntityBean
{



	//	 --------------------------------------------------------------------------------
	//	 Section, general methods
	//	 --------------------------------------------------------------------------------

	public KeepAliveCachePK ejbCreate(KeepAliveCacheValue value)
		throws CreateException
	{
		// The unit id is the primary key, and setKeepAliveCacheValue copies only the two
		// timestamps, so the key field has to be set here before create returns.
		setUnitId(value.getUnitId());
		setKeepAliveCacheValue(value);
		// Under container-managed persistence, ejbCreate returns null and the container builds the
		// KeepAliveCachePK from the unitId field.
		return null;
	}

	//	 --------------------------------------------------------------------------------
	//	 Section, CMP/BMP, abstract get/set methods
	//	 --------------------------------------------------------------------------------


	public abstract void setKeepAliveCacheValue(KeepAliveCacheValue value);

	public abstract KeepAliveCacheValue getKeepAliveCacheValue();

	public abstract long getUnitId();

	public abstract long getReceiveTimeStamp();

	public abstract void setReceiveTimeStamp(long receiveTimeStamp);

	public abstract long getCreateTimeStamp();

	public abstract void setCreateTimeStamp(long createTimeStamp);

	public abstract void setUnitId(long unitId);



	//	 ===========================================================
	//	 Section, relations
	//	 ===========================================================
	public abstract GrouphistoryLocal getGroupHistoryId();

	/**
	 * Relation fields hold local interfaces, and under CMP they may be assigned in ejbPostCreate
	 * or later, not in ejbCreate.
	 */
	public abstract void setGroupHistoryId(GrouphistoryLocal groupHistoryId);


	public abstract UnitModelLocal getUnitModel();

	public abstract void setUnitModel(UnitModelLocal unitModel);

}
