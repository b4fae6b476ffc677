/*
 * Caches each unit's name, customer unit id and send flag from the unit facade, so the notify code
 * can filter and label messages by unit id without a facade call every time. getUnit fills and
 * refreshes the shared map, and the accessors turn a missing value into an empty string or false.
 */
package de.seldelia.wwt.logic.ejb.interfaces.maintenance.notify;

import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.HashMap;

import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class UnitHelper { 
	private static final Log log = LogFactory.getLog(UnitHelper.class);

	/**
	 * Lifetime of a cache entry in milliseconds: an entry read at time 0 is refetched on the first
	 * lookup after 3,600,000 ms.
	 */
	public static final long VALIDITY_DURATION = 3600000; // 1 hour
	
	/**
	 * Keyed by unit id; it is a plain HashMap and is touched only inside the class-synchronized
	 * init and getUnit.
	 */
	private static HashMap<Long, UnitDataValue> unitDataValues = null;
	
	private static UnitFacadeLocal unitFacade = null; 

	private UnitHelper() {
	}

	public static String getUnitName(long unitId){
		String unitName = "";
		UnitDataValue data = getUnit(unitId);
		if (data != null && data.getUnitName() != null) {
			unitName= data.getUnitName();
		}
		return unitName;
	}
	
	public static String getCustomerUnitId(long unitId) {
		String customerUnitId = "";
		UnitDataValue data = getUnit(unitId);
		if (data != null && data.getCustomerUnitId() != null) {
			customerUnitId = data.getCustomerUnitId();
		}
		return customerUnitId;
	}

	/**
	 * Reads straight from the facade, bypassing the cache. unitFacade is set by init(), which is
	 * run here if the facade has not been looked up yet.
	 */
	public static synchronized long getUnitId(String unitName) throws FinderException {
		if (unitFacade == null) {
			init();
		}
		return unitFacade.getUnitDTO(unitName).getUnitId();
	}
	
	/**
	 * Defaults to false, so a unit without cached data is treated as not sendable.
	 */
	public static boolean isSendData(long unitId){
		boolean sendData = false;
		UnitDataValue data = getUnit(unitId);
		if(data != null){
			sendData = data.isSendData();
		}
		return sendData;
	}
	
	/**
	 * Entries are fetched on first use and refetched when stale. A stale entry is replaced, not
	 * removed, so the map keeps one entry per distinct unit id requested.
	 */
	protected static synchronized UnitDataValue getUnit(long unitId){
		if(unitDataValues == null || unitFacade == null){
			init();
		} 
		UnitDataValue unitDataValue = unitDataValues.get(unitId);
		if (unitDataValue == null || System.currentTimeMillis() - unitDataValue.getTimestamp() > VALIDITY_DURATION) {
			UnitDTO unitData = unitFacade.getUnitDTO(unitId);
			unitDataValue = new UnitDataValue(System.currentTimeMillis(),unitData.getUnitName(), unitData.getUnitModel().getCustomerUnitId(), unitData.getUnitModel().getSendData());
			unitDataValues.put(unitId, unitDataValue);
		}
		return unitDataValue;
	} 
	
	private static synchronized void init() {
		log.debug("init()");
		// The map is created before the lookup; a failed lookup is retried by later calls.
		if (unitDataValues == null) {
			unitDataValues = new HashMap<Long, UnitDataValue>();
		}
		try {
			InitialContext context = new InitialContext();
			unitFacade = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
		} catch (NamingException e) {
			e.printStackTrace();
		}
	}
}
