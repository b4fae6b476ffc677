/*
 * Local counterpart of the remote home: same create and finders, but returning local references
 * without RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for ScanmanMsgCache.
 */
public interface ScanmanMsgCacheLocalHome extends EJBLocalHome {
	/**
	 * getLocalHome() in the utility looks up this component-environment name and caches the
	 * result.
	 */
	String COMP_NAME="java:comp/env/ejb/ScanmanMsgCacheLocal";
	String JNDI_NAME="ScanmanMsgCacheLocal";

	ScanmanMsgCacheLocal create(ScanmanMsgCacheValue valueHolder)
		throws CreateException;

	Collection findAllByTime(long fromTimestamp, long toTimestamp)
		throws FinderException;
    Collection findAllByTimeAndType(long fromTimestamp, long toTimestamp, int type)
		throws FinderException;
	Collection findByUnitTime(long unitId, long fromDate, long toDate)
		throws FinderException;
	/**
	 * Unlike the other finders it applies no createTime bound and returns every entry of the unit.
	 */
	Collection findByUnit(long unitId)
		throws FinderException;
	Collection findByTypeTime(int type, long fromDate, long toDate)
		throws FinderException;
	Collection findByUnitTypeTime(int type, long unitId, long fromDate, long toDate)
		throws FinderException;
	Collection findByUnitGroupId(long fromDate, long unitId, long toDate)
		throws FinderException;
	/**
	 * Matched as group history id, inclusive start, exclusive end and type, in that order.
	 */
	Collection findByUnitGroupIdAndType(long fromDate, long unitId, long toDate, int type)
		throws FinderException;

	ScanmanMsgCacheLocal findByPrimaryKey(ScanmanMsgCachePK key)
		throws FinderException;
}
