package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

/**
 * Local home interface of an entity bean which bundles get and save control properties of a unit
 */
public interface CurrentNotifyCacheLocalHome extends javax.ejb.EJBLocalHome {

	/**
	 * CurrentNotifyCacheUtil.getLocalHome resolves this name in the caller's environment, so the
	 * caller needs ejb reference ejb/CurrentNotifyCacheLocal. Local objects returned by create and
	 * the finders can be used only inside the same JVM. create keys the entry by the unitId and
	 * messageId of valueHolder. Multi-object finders return an empty collection when nothing
	 * matches.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/CurrentNotifyCacheLocal";
	public final static String JNDI_NAME="CurrentNotifyCacheLocal"; 

	/**
	 * Create a new control property record  
	 * @param valueHolder
	 * @return CurrentNotifyCacheLocal
	 */
	public CurrentNotifyCacheLocal create(de.seldelia.wwt.logic.ejb.dataIn.notify.cache.CurrentNotifyCacheValue valueHolder) throws javax.ejb.CreateException;

	/**
	 * Find all unit control properties in cache.
	 * @return Collection
	 */
	public java.util.Collection findAll() throws javax.ejb.FinderException;

	/**
	 * Get all unit control properties in cache sorted by history id
	 * @return Collection
	 */
	public java.util.Collection findAllSortedByHistoryId() throws javax.ejb.FinderException;


	/**
	 * Get all unit control properties find in cache for given notification id
	 * @param messageId
	 * @return Collection
	 */
	public java.util.Collection findByMessageId(long messageId) throws javax.ejb.FinderException;


	/**
	 * Get all control properties for a unit from cache.
	 * @param unitId
	 * @return Collection
	 */
	public java.util.Collection findByUnitId(long unitId) throws javax.ejb.FinderException;

	/**
	 * Get the control properties for a unit and a notification id from cache.
	 * @param unitId
	 * @param messageId 
	 * @return Collection
	 */	
	public java.util.Collection findByUnitIdAndMessageId(long unitId, long messageId) throws javax.ejb.FinderException;

	/**
	 * Get the control properties for a unit and an entry period from cache.
	 * @param unitId
	 * @param fromCreateTime
	 * @param toCreateTime
	 * @param entry
	 * @return Collection
	 */	
	public java.util.Collection findByUnitIdSorted(long unitId, long fromCreateTime, long toCreateTime, boolean entry) throws javax.ejb.FinderException;

	/**
	 * Get only the last time unit control properties from cache.
	 * @param unitId
	 * @return Collection
	 */	
	public java.util.Collection findLastByUnitId(long unitId) throws javax.ejb.FinderException;

	/**
	 * Get all unit control properties for a group from cache.
	 * @param groupId
	 * @return Collection
	 */	
	public java.util.Collection findByUnitGroupId(long groupId) throws javax.ejb.FinderException;
	
	/**
	 * Get all unit control properties for a group and a notification id from cache.
	 * @param groupId
	 * @param messageId
	 * @return Collection
	 */	
	public java.util.Collection findByUnitGroupIdAndMessageId(long groupId, long messageId) throws javax.ejb.FinderException;
	
	/**
	 * CMP find method
	 * @return CurrentNotifyCacheLocal
	 */	
	public CurrentNotifyCacheLocal findByPrimaryKey(CurrentNotifyCachePK pk) throws javax.ejb.FinderException;

}
