package de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg;

import de.seldelia.wwt.logic.ejb.dataIn.grouphistory.GrouphistoryLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for ScanmanMsgCache.
 */
public interface ScanmanMsgCacheLocal extends EJBLocalObject {

	/**
	 * setScanmanMsgCacheValue
	 */
	public void setScanmanMsgCacheValue(ScanmanMsgCacheValue valueHolder);

	/**
	 * getScanmanMsgCacheValue
	 */
	public ScanmanMsgCacheValue getScanmanMsgCacheValue();

	/**
	 * getGroupHistoryId
	 */
	public GrouphistoryLocal getGroupHistoryId();

	/**
	 * setGroupHistoryId
	 */
	public void setGroupHistoryId(GrouphistoryLocal aGrouphistory);

	/**
	 * getUnitModel
	 */
	public UnitModelLocal getUnitModel();

	/**
	 * setUnitModel
	 */
	public void setUnitModel(UnitModelLocal unitModel);

}
