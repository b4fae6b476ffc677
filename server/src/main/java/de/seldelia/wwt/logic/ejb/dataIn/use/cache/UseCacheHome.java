/*
 * Remote home for the UseCache entity. create builds a record from a UseCacheValue, and
 * findByPrimaryKey returns one bean. Every other finder returns a Collection that may hold several
 * beans. Finders select records by unit, user, group or group history id, and some overloads take
 * a second id to narrow the match.
 */
package de.seldelia.wwt.logic.ejb.dataIn.use.cache;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * The home interface for the UseCache remote EJB.
 */
public interface UseCacheHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/UseCache";
	public static final String JNDI_NAME = "UseCache";

	public UseCache create(UseCacheValue valueHolder) throws CreateException,
			RemoteException;

	public Collection findAll() throws FinderException, RemoteException;

	public Collection findByUnitId(long unitId) throws FinderException,
			RemoteException;

	/**
	 * Argument order differs between finders: findByUnitId takes the unit and then the group,
	 * while findByUsergroup takes the group and then the unit. Both are long, so the compiler
	 * cannot catch a swap.
	 */
	public Collection findByUnitId(long unitId, long groupId)
			throws FinderException, RemoteException;

	public Collection findByUser(long userId, long groupId)
			throws FinderException, RemoteException;

	public Collection findByUsergroup(long groupId, long unitId)
			throws FinderException, RemoteException;

	public Collection findByUserId(long userId) throws FinderException,
			RemoteException;

	public Collection findByUnitIdAndUseUserId(long unitId, long useUserId)
			throws FinderException, RemoteException;

	public Collection findByUnitGroupId(long groupHistoryId)
			throws FinderException, RemoteException;

	public Collection findByUnitGroupId(long unitId, long groupHistoryId)
			throws FinderException, RemoteException;

	public Collection findByUnitGroupIdAndUseUserId(long groupHistoryId,
			long useUserId) throws FinderException, RemoteException;

	public UseCache findByPrimaryKey(UseCachePK primaryKey)
			throws FinderException, RemoteException;
}
