package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import javax.ejb.EJBLocalObject;

/**
 * A helper table to do the join parsel work with twe other tables in a simple
 * kind
 * 
 */
public interface ScanmanMsgHistoryHelperLocal extends EJBLocalObject {
	/**
	 * 
	 * @return the day stamp, part of the primary key
	 */
	public long getDayStamp();

	/**
	 * 
	 * @return the scanmanMsgHistoryId, part of the primary key
	 */
	public long getScanmanMsgHistoryId();
		
	/**
	 * 
	 * @return the unit id
	 */
	public long getUnitId();
		
	/**
	 * 
	 * @return the group history id
	 */
	public long getGroupHistoryId();
}
