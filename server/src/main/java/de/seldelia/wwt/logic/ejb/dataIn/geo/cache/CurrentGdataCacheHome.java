/*
 * Remote home for the cache entity. It creates one entry from a GeoStruct and offers finders that
 * return either collections of remote CurrentGdataCache objects or one object by key. Every call
 * can throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.geo.cache;

import javax.ejb.EJBHome;

/**
 * Remote interface for CurrentGdataCacheHome.
 * 
 */
public interface CurrentGdataCacheHome
        extends EJBHome {

    /**
	 * The JNDI name of this Bean
	 */
    public static final String COMP_NAME = "java:comp/env/ejb/CurrentGdataCache";
    /**
	 * The JNDI name of this Bean
	 */
    public static final String JNDI_NAME = "CurrentGdataCache";

    /**
     * The bean keys the new entity on gs.getUnitId() and copies the struct without its position.
     * Post-create then resolves the position and area, so there is one entry per unit id.
     */
    public CurrentGdataCache create(de.seldelia.wwt.logic.app.geo.GeoStruct gs, long pkGdataPrevious)
            throws javax.ejb.CreateException,
            java.rmi.RemoteException;

    /**
     * Like other EJB multi-object finders, these return an empty collection, not an exception,
     * when nothing matches.
     */
    public java.util.Collection findAll()
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findAllFromTo(long from, long to)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findAllByCreateTime(long cutoffTime)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findAllSortedByPk()
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findAllSortedByUnitID()
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findAllForAirportmap()
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findByUnitId(long longVal)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findByUnitIdCreatedTime(long unitId, long cutoffTime)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findInitialByTime(long createTime)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findByTime(long beginTime, long endTime)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findByUnitGroupId(long ugId)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    public java.util.Collection findByUnitGroupIdCreateTime(long ugId, long cutoff)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;

    /**
     * The key wraps only the unit id, so new CurrentGdataCachePK(7) finds the entry created from a
     * struct whose unit id is 7. A FinderException means there is no match.
     */
    public CurrentGdataCache findByPrimaryKey(de.seldelia.wwt.logic.ejb.dataIn.geo.cache.CurrentGdataCachePK primaryKey)
            throws javax.ejb.FinderException,
            java.rmi.RemoteException;
}
