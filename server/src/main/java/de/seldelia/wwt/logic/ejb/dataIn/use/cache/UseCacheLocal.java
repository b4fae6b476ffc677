/*
 * Local view of the UseCache entity, giving in-process callers the whole value object plus
 * separate accessors for each attribute and each of the five relationships. Every attribute except
 * the unit id has a setter, because the unit id is the primary key and stays fixed after creation.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.EJBLocalObject;

/**
 * The local interface of the UseCache EJB.
 */
public interface UseCacheLocal extends EJBLocalObject {
	/**
	 * Copies the begin receive time, user id, group id and begin time from the holder; the
	 * holder's unit id is ignored.
	 */
	public void setUseCacheValue(UseCacheValue valueHolder);

	/**
	 * Return a copy of the value object associated with this bean.
	 */
	public UseCacheValue getUseCacheValue();

	// get/set-methods of attributes
	public long getBeginReceiveTime();

	public void setBeginReceiveTime(long value);

	public long getUserId();

	public void setUserId(long value);

	public long getGroupId();

	public void setGroupId(long value);

	public long getUnitId();

	public long getBeginTime();

	public void setBeginTime(long value);

	// get/set-methods of associations
	public UseUserLocal getUseUser();

	public void setUseUser(UseUserLocal useUser);

	public UseGroupLocal getUseGroup();

	public void setUseGroup(UseGroupLocal useGroup);

	public UnitModelLocal getUnitModel();

	public void setUnitModel(UnitModelLocal unitModel);

	public GrouphistoryLocal getGroupHistoryId();

	public void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

	public AreaLocal getArea();

	public void setArea(AreaLocal area);
}
