/*
 * Declares the local home that creates current-gdata cache entries from a GeoStruct and a previous
 * gdata key, and finds them by time, unit, group or primary key. Each multi-row finder returns an
 * untyped Collection.
 */
package de.seldelia.wwt.logic.ejb.geo.cache;

import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface CurrentGdataCacheLocalHome extends EJBLocalHome {
	/**
	 * COMP_NAME is the component-environment name that CurrentGdataCacheUtil.getLocalHome looks up
	 * and caches; JNDI_NAME is the bare name.
	 */
	final String COMP_NAME = "java:comp/env/ejb/CurrentGdataCacheLocal";
	final String JNDI_NAME = "CurrentGdataCacheLocal";

	CurrentGdataCacheLocal create(GeoStruct gStruct, long pkPrevious) throws CreateException;

	java.util.Collection findAll() throws javax.ejb.FinderException;

	java.util.Collection findAllFromTo(long createTime, long beginReceiveTime) throws javax.ejb.FinderException;

	java.util.Collection findAllByCreateTime(long createTime) throws javax.ejb.FinderException;

	java.util.Collection findAllSortedByPk() throws javax.ejb.FinderException;

	java.util.Collection findAllSortedByUnitID() throws javax.ejb.FinderException;

	public Collection findAllForAirportmap() throws FinderException;

	java.util.Collection findByUnitId(long unitId) throws javax.ejb.FinderException;

	java.util.Collection findByUnitIdCreatedTime(long unitId, long createTime) throws javax.ejb.FinderException;

	java.util.Collection findInitialByTime(long time) throws javax.ejb.FinderException;

	java.util.Collection findByTime(long beginTime, long endTime) throws javax.ejb.FinderException;

	java.util.Collection findByUnitGroupId(long groupId) throws javax.ejb.FinderException;

	java.util.Collection findByUnitGroupIdCreateTime(long groupId, long createTime) throws javax.ejb.FinderException;

	/**
	 * The key holds only a unitId, and CurrentGdataCachePK equality compares just that field, so
	 * this finds the entry for one unit.
	 */
	de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCacheLocal findByPrimaryKey(
			de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK primaryKey) throws javax.ejb.FinderException;
}
