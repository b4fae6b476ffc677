/*
 * Answers an admin query for scanman messages in a time window by reading two entity stores, the
 * message cache and the message history, and merging both into one DTO list. ejbCreate looks up
 * the three local homes, and getScanManMessages relies on them being set. For each store the
 * finder is chosen from the unit id: a null id searches all units, a unit whose model is not basic
 * is searched as a unit group, and any other unit alone. Cache entries are added to the list
 * before history entries.
 */
package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.scanmanmsg.ScanmanMsgHistoryValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocal;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelLocalHome;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelPK;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelUtil;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTOList;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean implementation class for EJBean: AdminDataFacade
 * 
 */
public abstract class AdminDataFacadeBean extends BaseSessionBean implements SessionBean {
	private static final Log log = LogFactory.getLog (AdminDataFacadeBean.class);

	/**
	 * Set once in ejbCreate and null before it; getScanManMessages dereferences them without a
	 * check.
	 */
	private UnitModelLocalHome unitModelHome;
	private ScanmanMsgCacheLocalHome scanmanMsgCacheLocalHome;
	private ScanmanMsgHistoryLocalHome scanmanMsgHistoryLocalHome;

    /**
     * Any lookup failure is logged and rethrown as a CreateException carrying only the message
     * text, so the container gets no bean with missing homes.
     */
    public void ejbCreate() throws CreateException
	{
        try {
			unitModelHome = UnitModelUtil.getLocalHome();
			scanmanMsgCacheLocalHome = ScanmanMsgCacheUtil.getLocalHome();
			scanmanMsgHistoryLocalHome = ScanmanMsgHistoryUtil.getLocalHome();
 	    }
		catch (Exception ex) {
			log.error ("runs during lookup ejb refs into", ex);
			throw new CreateException ("runs during lookup ejb refs into " + ex.getMessage());
		}
    }

    /**
     * Return all messages which are between beginTime and EndTime.
     * 
     * @param unitId 
     * @param beginTime
     * @param endTime
     * @return returns all scanman messages as DTO
     */
	public ScanmanMessageDTOList getScanManMessages (Long unitId, long beginTime, long endTime) {
		ScanmanMessageDTOList list = null;
		Collection coll;

		// The guard skips building the message, with its two Date conversions, unless debug
		// logging is on.
		if (log.isDebugEnabled())
			log.debug ("getScanManMessages called with unitId=" + unitId + 
				" beginTime=" + beginTime + " (" +  new Date (beginTime) + ")" +
				" endTime=" + endTime + " (" +  new Date (endTime) + ")");

		try {
			UnitModelLocal unitModel = null;
			UnitModelValue unitModelValue = null;
			// If no unit has this key, the finder throws a FinderException, and the method then
			// returns null instead of an empty list.
			if (unitId != null) {
				unitModel = unitModelHome.findByPrimaryKey (new UnitModelPK (unitId.longValue()));
				unitModelValue = unitModel.getUnitModelValue();
			}
			// unitModelValue is set only when unitId is not null, so the null test must come
			// before getBasic is read.
			if (unitId == null) 
				coll = scanmanMsgCacheLocalHome.findAllByTime(beginTime, endTime);
			else if (!unitModelValue.getBasic()) // unit group found?
				coll = scanmanMsgCacheLocalHome.findByUnitGroupId (unitId, beginTime, endTime);
			else // basic unit
				coll = scanmanMsgCacheLocalHome.findByUnitTime (unitId, beginTime, endTime);
			Iterator iter = coll.iterator();
			// The list is created before any entry is added; for a null unitId it is built with a
			// null unit model.
			list = DTOListFactory.buildScanmanMessageDTOList (unitModel, beginTime, endTime);
			while (iter.hasNext()) {
				ScanmanMsgCacheLocal scanManCache = (ScanmanMsgCacheLocal) iter.next(); 
				ScanmanMsgCacheValue cacheValue = scanManCache.getScanmanMsgCacheValue();
				list.add (DTOFactory.buildScanManMessageDTO (scanManCache.getUnitModel(), cacheValue));
			}

			// now search in history
			if (unitId == null) 
				coll = scanmanMsgHistoryLocalHome.findAllByTime (beginTime, endTime);
			else if (!unitModelValue.getBasic()) // unit group found?
				coll = scanmanMsgHistoryLocalHome.findByUnitGroupId (unitId, beginTime, endTime);
			else
				coll = scanmanMsgHistoryLocalHome.findByUnit (unitId, beginTime, endTime);
			// The history query uses the same three-way choice, but for a single unit it calls
			// findByUnit rather than findByUnitTime.
			iter = coll.iterator();
			while (iter.hasNext()) {
				ScanmanMsgHistoryLocal scanmanMsgHistoryLocal = (ScanmanMsgHistoryLocal) iter.next(); 
				ScanmanMsgHistoryValue historyValue = scanmanMsgHistoryLocal.getScanmanMsgHistoryValue();
				list.add (DTOFactory.buildScanManMessageDTO (scanmanMsgHistoryLocal.getUnitModel(), historyValue));
			}
		} 
		catch (FinderException e) {
			// The caller gets null, also when the history query failed after the cache entries
			// were added.
			log.warn("runs into", e); 
			list = null;
		}
		// list is null here only after a FinderException, so the size is logged only for a real
		// result.
		if (log.isDebugEnabled() && list != null)
			log.debug ("Entities found " + list.size());
		return list;
   }
}

/* End of file AdminDataFacadeBean.java */
