package de.seldelia.wwt.logic.ejb.dataIn.notify.cache;

/**
 * Remote home interface of an entity bean which bundles get and save control properties of a unit
 */
public interface CurrentNotifyCacheHome extends javax.ejb.EJBHome {

	/**
	 * Entries are keyed by unitId and messageId, so at most one exists per pair. Multi-object
	 * finders return an empty collection when nothing matches. The remote CurrentNotifyCache has
	 * no getters for group, user, area or history id; only CurrentNotifyCacheLocal has them.
	 * CurrentNotifyCacheUtil resolves this name in the caller's environment, so the caller needs
	 * ejb reference ejb/CurrentNotifyCache.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/CurrentNotifyCache";
	/**
	 * CurrentNotifyCacheUtil never looks up this global name.
	 */
	public final static String JNDI_NAME="CurrentNotifyCache"; 

	/**
	 *  Creates a record with unit properties (unit notification control properties)
	 * @param valueHolder - Unit notification control properties
	 * @return CurrentNotifyCache
	 */
	public CurrentNotifyCache create(de.seldelia.wwt.logic.ejb.dataIn.notify.cache.CurrentNotifyCacheValue valueHolder) throws javax.ejb.CreateException,java.rmi.RemoteException;

	/**
	 * Get all unit control properties in cache.
	 * @return Collection
	 */
	public java.util.Collection findAll() throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Get all unit control properties in cache sorted by history id
	 * @return Collection
	 */
	public java.util.Collection findAllSortedByHistoryId() throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Get all unit control properties find in cache for given notification id
	 * @param messageId
	 * @return Collection
	 */
	public java.util.Collection findByMessageId(long messageId) throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Get all control properties for a unit from cache.
	 * @param unitId
	 * @return Collection
	 */
	public java.util.Collection findByUnitId(long unitId) throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Get the control properties for a unit and a notification id from cache.
	 * @param unitId
	 * @param messageId 
	 * @return Collection
	 */	
	public java.util.Collection findByUnitIdAndMessageId(long unitId, long messageId) throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Get the control properties for a unit and an entry period from cache.
	 * @param unitId
	 * @param fromCreateTime
	 * @param toCreateTime
	 * @param entry
	 * @return Collection
	 */	
	public java.util.Collection findByUnitIdSorted(long unitId, long fromCreateTime, long toCreateTime, boolean entry) throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Get only the last time unit control properties from cache.
	 * @param unitId
	 * @return Collection
	 */	
	public java.util.Collection findLastByUnitId(long unitId) throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Get all unit control properties for a group from cache.
	 * @param groupId
	 * @return Collection
	 */	
	public java.util.Collection findByUnitGroupId(long groupId) throws javax.ejb.FinderException,java.rmi.RemoteException;

	/**
	 * Get all unit control properties for a group and a notification id from cache.
	 * @param groupId
	 * @param messageId
	 * @return Collection
	 */	
	public java.util.Collection findByUnitGroupIdAndMessageId(long groupId, long messageId) throws javax.ejb.FinderException,java.rmi.RemoteException;
	
	/**
	 * CMP find method
	 * @return CurrentNotifyCache
	 */	
	public CurrentNotifyCache findByPrimaryKey(CurrentNotifyCachePK pk) throws javax.ejb.FinderException,java.rmi.RemoteException;

}
