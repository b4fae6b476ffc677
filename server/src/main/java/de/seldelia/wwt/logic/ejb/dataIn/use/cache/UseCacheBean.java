/*
 * Defines the container-managed entity that stores one cache record per unit, keyed by the unit
 * id. Each record holds user, group and time attributes, plus relationships to a user, a group, a
 * unit model, a group history and an area. ejbCreate first sets the key from the value holder,
 * then copies the remaining attributes through setUseCacheValue, which the CMP subclass
 * implements. The container supplies the abstract accessors and builds the key.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.use.group.UseGroupLocal;
import de.seldelia.wwt.logic.ejb.general.use.user.UseUserLocal;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title: UseCacheBean
 * </p>
 * <p>
 * Description: The abstract stub class for the UseCache EJB entity.
 * </p>
 */
public abstract class UseCacheBean extends BaseEntityBean implements
		EntityBean {
	private static final Log log = LogFactory.getLog(UseCacheBean.class);

	/**
	 * setUnitId must come first because setUseCacheValue copies every attribute except the unit
	 * id; without this call the key would stay unset.
	 */
	public UseCachePK ejbCreate(UseCacheValue valueHolder)
			throws CreateException {
		// set primary key
		setUnitId(valueHolder.getUnitId());
		// set other attributes
		setUseCacheValue(valueHolder);
		// CMP: the container builds the primary key, so null is returned
		return null;
	}

	/**
	 * Left empty, so none of the five relationships is set when an entity is created; under CMP
	 * they can only be assigned from this point on, which means callers must set them after
	 * create.
	 */
	public void ejbPostCreate(UseCacheValue valueHolder) {
	}

	public abstract void setUseCacheValue(UseCacheValue valueHolder);

	public abstract UseCacheValue getUseCacheValue();

	// get/set-methods of attributes
	public abstract long getBeginReceiveTime();

	public abstract void setBeginReceiveTime(long value);

	public abstract long getUserId();

	public abstract void setUserId(long value);

	public abstract long getGroupId();

	public abstract void setGroupId(long value);

	public abstract long getUnitId();

	public abstract void setUnitId(long value);

	public abstract long getBeginTime();

	public abstract void setBeginTime(long value);

	// get/set-methods of associations
	public abstract UseUserLocal getUseUser();

	public abstract void setUseUser(UseUserLocal useUser);

	public abstract UseGroupLocal getUseGroup();

	public abstract void setUseGroup(UseGroupLocal useGroup);

	public abstract UnitModelLocal getUnitModel();

	public abstract void setUnitModel(UnitModelLocal unitModel);

	public abstract GrouphistoryLocal getGroupHistoryId();

	public abstract void setGroupHistoryId(GrouphistoryLocal groupHistoryId);

	public abstract AreaLocal getArea();

	public abstract void setArea(AreaLocal area);

}
