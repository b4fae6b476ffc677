package de.seldelia.wwt.logic.ejb.interfaces.telemetryData.util;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.HashMap;

import javax.ejb.FinderException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static cache of unit data keyed by unit id, filled lazily from the unit facade. An entry older
 * than VALIDITY_DURATION is reloaded on its next access.
 */
public final class UnitHelper {

	private static final Log log  = LogFactory.getLog(UnitHelper.class);

	/**
	 * validity duration for stored unit data [milliseconds]
	 */
	public static final long VALIDITY_DURATION = 1000l*60l*60l; // 60min

	private static HashMap<Long, UnitDataValue> unitDataValues = null;

	private static UnitFacadeLocal unitFacade = null;

	private UnitHelper() {

	}

	public static String getUnitName(long unitId) {
		// Returns an empty string, never null, when the unit is unknown or has no name.
		String unitName = "";

		UnitDataValue data = getUnit(unitId);

		if (data != null && data.getUnitName() != null) {
			unitName = data.getUnitName();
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

	public static long getUnitId(String unitName) throws FinderException {
		// Runs init() again while either field is null. Each run replaces the cache with an empty
		// map.
		if (unitDataValues == null || unitFacade == null) {
			init();
		}

		// Name lookups skip the cache and always ask the facade.
		return unitFacade.getUnitDTO(unitName).getUnitId();
	}


	public static String getModelType(long unitId) {
		String modelType = "";

		UnitDataValue data = getUnit(unitId);

		if (data != null && data.getModelType() != null) {
			modelType = data.getModelType();
		}

		return modelType;
	}

	public static boolean isSendData(long unitId) {
		// Returns false for a unit that cannot be found.
		boolean sendData = false;

		UnitDataValue data = getUnit(unitId);

		if (data != null) {
			sendData = data.isSendData();
		}

		return sendData;
	}

	/**
	 * returns the unit specified by unitId.<br>
	 *
	 * If the unit isn't stored in hash map or the stored one
	 * isn't valid anymore than it will try to get it again from the database.
	 */
	protected static synchronized UnitDataValue getUnit(long unitId) {

		if (unitDataValues == null || unitFacade == null) {
			init();
		}

		UnitDataValue unitDataValue = unitDataValues.get(unitId);

		// if no unit data is contained reload the data from database or if the unit data stored in hash map isn't valid anymore
		if (unitDataValue == null || System.currentTimeMillis() - unitDataValue.getTimestamp() > VALIDITY_DURATION) {
			// Reloads when the entry is absent or older than 60 minutes (3,600,000 ms). The test
			// is strict, so an entry exactly 3,600,000 ms old is still used.
			UnitDTO unitData = unitFacade.getUnitDTO(unitId);

			if (unitData != null) {
				UnitModel unitModelValue = unitData.getUnitModel();
				// The timestamp is the load time, so validity counts from the database read.
				unitDataValue = new UnitDataValue(System.currentTimeMillis(), unitData.getUnitName(), unitModelValue.getCustomerUnitId(), unitModelValue.getModelType(), unitModelValue.getSendData());
				unitDataValues.put(unitId, unitDataValue);
			}
			else {
				// On a miss a stale entry is returned as it is and stays in the map. Null comes
				// back only for a unit that was never cached.
				log.debug("could not find unit "+unitId);
			}
		}

		return unitDataValue;
	}

	private static synchronized void init() {
		log.debug("init()");

		unitDataValues = new HashMap<Long, UnitDataValue>();

		try {
			InitialContext context = new InitialContext();
			// If the lookup fails, the trace is printed and unitFacade stays null, so the next
			// call runs init() again.
			unitFacade = (UnitFacadeLocal) context.lookup("rts/UnitFacade/local");
		}
		catch (NamingException e) {
			e.printStackTrace();
		}

	}
}
