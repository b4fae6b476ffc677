package de.seldelia.wwt.logic.ejb.geo.cache;

import de.seldelia.wwt.logic.ejb.geo.GeoStruct;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface for CurrentGdataCache.
 * 
  */
public interface CurrentGdataCacheHome extends EJBHome 
{
   /**
    * create(struct, pk) runs ejbCreate and then ejbPostCreate with the same arguments: the unit id
    * and records come from the struct, and the area is computed from the stored RMC/GGA records.
    * Finders return collections of CurrentGdataCache references; an empty collection means no
    * match. COMP_NAME resolves only through the caller's ejb reference.
    */
   public static String COMP_NAME="java:comp/env/ejb/CurrentGdataCache";
   /**
    * Global name for lookups outside a component environment.
    */
   public static String JNDI_NAME="CurrentGdataCache";

     
	/**
	 * 
	 * @param struct GeoStruct
	 * @param pkGdataHistoryPrePrevious long
	 */
	public de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache create(

	   GeoStruct struct,
	   long pkGdataHistoryPrePrevious
		)
		throws javax.ejb.CreateException, 
			java.rmi.RemoteException;
	
	/**
	 * Sucht alle CurrentGdataCache Einträge im Cache.
	 * 
	 * @return de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache[]
	 */
	public java.util.Collection findAll() throws javax.ejb.FinderException, java.rmi.RemoteException;

	/**
	 * Find time-/order-depended unitstatus intervall.
	 * 
	 * @param - Start Gdata History primkey
	 * @param - Stop Gdata History primkey
	 * @return de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache[]
	 */
	public java.util.Collection findAllFromTo(
		long history_key1, 
		long history_key2)
		throws javax.ejb.FinderException, java.rmi.RemoteException;


	/**
	 * 
	 * @param createTime
	 * @return de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache[]
	 */
	public java.util.Collection findAllByCreateTime(
		long createTime)
	  throws javax.ejb.FinderException, java.rmi.RemoteException;

	
	/**
	 * 
	 * @return de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache[]
	 */
	public java.util.Collection findAllSortedByPk() throws javax.ejb.FinderException, java.rmi.RemoteException;
	
	
	
	/**
	 * Find the last entry for every vehicle.
	 * 
	 * <p>
	 * @return Collection von CCLs<br>
	 * @exception RemoteException
	 */
	public java.util.Collection findAllForAirportmap()
	  throws javax.ejb.FinderException, java.rmi.RemoteException;


	/**
	 * get all de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache objects
	 */
	public java.util.Collection findAllSortedByUnitID() throws FinderException,  java.rmi.RemoteException;
		
	/**
	 * get de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache
	 * objects for the unit id
	 * 
	 * @param      UnitId long
	 * @return     objects of de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache    
	 */
	public java.util.Collection findByUnitId(long UnitId) 
   throws FinderException,  java.rmi.RemoteException;

   /**
    * get de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache
    * objects for the unit id and create time
    * 
    * <p>
    * @param      unitID long
    * @param      createTime long
    *
    */
   public java.util.Collection findByUnitIdCreatedTime(long unitID, long createTime) 
      throws FinderException,  java.rmi.RemoteException;

	/**
	 * get de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache
	 * objects for the given time
	 * 
	 * @param      createTime long
	 * @return     objects of de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache    
	 */
	public java.util.Collection findInitialByTime(long createTime)
	  throws FinderException,  java.rmi.RemoteException;
   
	/**
    * get de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache
    * objects in the given time range
    *
	 * <p>
	 * @param        startTime long
    * @param        endTime   long
    * 
	 * @return      Collection of de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache objects
	 *
	 */
	
   public java.util.Collection findByTime(long startTime, long endTime)
	  throws FinderException,  java.rmi.RemoteException;

   
	/**
	 * get de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache
	 * objects for the unit group
	 * <p>
	 * @param      UnitGroupId long
	 * @return     Collection of de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache objects    
	 */
	public java.util.Collection findByUnitGroupId(long UnitGroupId) 
	  throws FinderException,  java.rmi.RemoteException;

	/**
	 * get de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache
	 * objects for the unit group and create time
	 * <p>
	 * @param      UnitGroupId long
	 * @param      createTime long
	 * @return     Collection of de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache objects    
	 */
	public java.util.Collection findByUnitGroupIdCreateTime(long UnitGroupId, long createTime) 
	  throws FinderException,  java.rmi.RemoteException;
	
	/**
	 * 
	 * @param      primaryKey CurrentGdataCachePK
	 * @return     CurrentGdataCache
	 */
	public de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCache findByPrimaryKey(
			de.seldelia.wwt.logic.ejb.geo.cache.CurrentGdataCachePK primaryKey)
		throws javax.ejb.FinderException, java.rmi.RemoteException;
						
}
