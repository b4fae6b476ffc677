/*
 * Remote home for cached scanman messages: create stores one value object and the finders return
 * Collections of entities picked by unit, type, group history and createTime window, per the
 * queries on the CMP class.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface for ScanmanMsgCache.
 */
public interface ScanmanMsgCacheHome extends EJBHome {
	String COMP_NAME="java:comp/env/ejb/ScanmanMsgCache";
	String JNDI_NAME="ScanmanMsgCache";

	/**
	 * unitId and type form the key, so each unit and type pair holds at most one cached entry.
	 */
	ScanmanMsgCache create(ScanmanMsgCacheValue valueHolder)
		throws CreateException, RemoteException;

	/**
	 * The time window in every finder is half-open: the start is inclusive and the end is
	 * exclusive. A window from 100 to 200 returns createTime 100 through 199.
	 */
	Collection findAllByTime(long fromTimestamp, long toTimestamp)
		throws FinderException, RemoteException;
	Collection findAllByTimeAndType(long fromTimestamp, long toTimestamp, int type)
		throws FinderException, RemoteException;
	Collection findByUnitTime(long unitId, long fromDate, long toDate)
		throws FinderException, RemoteException;
	Collection findByUnit(long unitId)
		throws FinderException, RemoteException;
	Collection findByTypeTime(int type, long fromDate, long toDate)
		throws FinderException, RemoteException;
	Collection findByUnitTypeTime(int type, long unitId, long fromDate, long toDate)
		throws FinderException, RemoteException;
	/**
	 * Its query matches the first argument against the group history id, the second as the
	 * inclusive start and the third as the exclusive end.
	 */
	Collection findByUnitGroupId(long fromDate, long unitId, long toDate)
		throws FinderException, RemoteException;
	Collection findByUnitGroupIdAndType(long fromDate, long unitId, long toDate, int type)
		throws FinderException, RemoteException;

	ScanmanMsgCache findByPrimaryKey(ScanmanMsgCachePK key)
		throws FinderException, RemoteException;
}
