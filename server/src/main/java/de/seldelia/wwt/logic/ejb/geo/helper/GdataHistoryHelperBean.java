/*
 * Persistence logic for one history record. The container implements the abstract accessors as
 * container-managed fields, and ejbCreate copies the four create arguments into those fields
 * before the record exists.
 */
package de.seldelia.wwt.logic.ejb.geo.helper;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Gdata Historie Helfer
 * <p>
 */
public abstract class GdataHistoryHelperBean extends BaseEntityBean implements
		EntityBean {

	private static final Log log = LogFactory
			.getLog(GdataHistoryHelperBean.class);

	public GdataHistoryHelperPK ejbCreate(long gDataHistoryId, long dayStamp, long unitId, long groupHistoryId)
			throws CreateException {

		this.setGDataHistoryId(gDataHistoryId);
		this.setDayStamp(dayStamp);
		this.setUnitId(unitId);
		this.setGroupHistoryId(groupHistoryId);

		// Under container-managed persistence ejbCreate returns null, and the container works out
		// the primary key itself.
		return null;
	}

	public void ejbPostCreate() {
	}

	public abstract long getDayStamp();

	public abstract void setDayStamp(long dayStamp);

	public abstract long getGDataHistoryId();

	public abstract void setGDataHistoryId(long gDataHistoryId);

	public abstract long getUnitId();

	public abstract void setUnitId(long unitId);

	public abstract long getGroupHistoryId();

	public abstract void setGroupHistoryId(long groupHistoryId);

}
