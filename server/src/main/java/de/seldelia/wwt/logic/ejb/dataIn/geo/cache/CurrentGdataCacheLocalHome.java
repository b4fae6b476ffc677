/*
 * Local home used inside the container. It has the same create and finder set as the remote home,
 * but its results are CurrentGdataCacheLocal objects and it throws no RemoteException.
 * CurrentGdataCacheUtil.getLocalHome looks it up under COMP_NAME once and caches the reference.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo.cache;

import javax.ejb.EJBLocalHome;

/**
 * Local interface for CurrentGdataCacheLocalHome.
 * 
 */
public interface CurrentGdataCacheLocalHome
        extends EJBLocalHome {

    /**
	 * The JNDI name of this Bean
	 */
    public static final String COMP_NAME = "java:comp/env/ejb/CurrentGdataCacheLocal";
    /**
	 * The JNDI name of this Bean
	 */
    public static final String JNDI_NAME = "CurrentGdataCacheLocal";

    /**
     * The area lookup in post-create only logs when no area or no containing polygon is found. The
     * entity is still created in that case, with no area set.
     */
    public CurrentGdataCacheLocal create(de.seldelia.wwt.logic.app.geo.GeoStruct gs, long pkGdataPrevious)
            throws javax.ejb.CreateException;

    /**
     * Returns all entries as local objects, or an empty collection if there are none.
     */
    public java.util.Collection findAll()
            throws javax.ejb.FinderException;

    public java.util.Collection findAllFromTo(long from, long to)
            throws javax.ejb.FinderException;

    public java.util.Collection findAllByCreateTime(long cutoffTime)
            throws javax.ejb.FinderException;

    public java.util.Collection findAllSortedByPk()
            throws javax.ejb.FinderException;

    public java.util.Collection findAllSortedByUnitID()
            throws javax.ejb.FinderException;

    public java.util.Collection findAllForAirportmap()
            throws javax.ejb.FinderException;

    public java.util.Collection findByUnitId(long longVal)
            throws javax.ejb.FinderException;

    public java.util.Collection findByUnitIdCreatedTime(long unitId, long cutoffTime)
            throws javax.ejb.FinderException;

    public java.util.Collection findInitialByTime(long createTime)
            throws javax.ejb.FinderException;

    public java.util.Collection findByTime(long beginTime, long endTime)
            throws javax.ejb.FinderException;

    public java.util.Collection findByUnitGroupId(long ugId)
            throws javax.ejb.FinderException;

    public java.util.Collection findByUnitGroupIdCreateTime(long ugId, long cutoff)
            throws javax.ejb.FinderException;

    /**
     * Throws FinderException when no entry has that unit id.
     */
    public CurrentGdataCacheLocal findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCachePK primaryKey)
            throws javax.ejb.FinderException;
}
