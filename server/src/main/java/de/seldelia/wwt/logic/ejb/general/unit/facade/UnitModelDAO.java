package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.data.enumerations.UnitFastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.fastlanereader.UnitFastLaneReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;

/**
 * Package-private and abstract; code outside this package cannot obtain an instance.
 */
abstract class UnitModelDAO extends BaseDAO<UnitModel> {

	/** Create new DAO instance */
	static UnitModelDAO newInstance(EntityManager entityManager) {
		return newInstance(UnitModelDAO.class, UnitModel.class, entityManager);
	}

	/** Find all units, which are not deleted */
	List<UnitModel> findAll() {
		// ByNothing asks for no ordering, so callers must not rely on the order of the result.
		return new UnitFastLaneReader().getUnitModels(UnitFastLaneReader.UnitType.ALL, UnitFastLaneReader.UnitDeletedState.NOT_DELETED, UnitFastLaneReaderOrder.ByNothing);
	}


	/** Find all units or groups, which are not deleted, ordered by name */
	List<UnitModel> findByIsBasic(boolean isBasic) {
		// true selects UNIT and false selects GROUP; only non-deleted rows are returned, sorted by
		// name.
		return new UnitFastLaneReader().getUnitModels(isBasic ? UnitFastLaneReader.UnitType.UNIT : UnitFastLaneReader.UnitType.GROUP, UnitFastLaneReader.UnitDeletedState.NOT_DELETED, UnitFastLaneReaderOrder.ByName);
	}

	List<UnitModel> findAllByIsBasicAlsoDeleted(boolean isBasic) {
		// Includes deleted rows (ALL) and requests no ordering, unlike findByIsBasic.
		return new UnitFastLaneReader().getUnitModels(isBasic ? UnitFastLaneReader.UnitType.UNIT : UnitFastLaneReader.UnitType.GROUP, UnitFastLaneReader.UnitDeletedState.ALL, UnitFastLaneReaderOrder.ByNothing);
	}

	List<UnitModel> findAllDeletedUnits() {
		// Returns only deleted UNIT rows, sorted by name, so deleted groups are never returned.
		return new UnitFastLaneReader().getUnitModels(UnitFastLaneReader.UnitType.UNIT, UnitFastLaneReader.UnitDeletedState.DELETED, UnitFastLaneReaderOrder.ByName);
	}

	/** Find all unit groups, which are not deleted */
	@Finder("unitModel.findNonDeletedUnitGroups")
	abstract List<UnitModel> findNonDeletedUnitGroups();

	@Finder("unitModel.findNonDeletedByIsBasic")
	abstract List<UnitModel> findByIsBasicFinder(boolean isBasic);

	@Finder("unitModel.findByIsBasic")
	abstract List<UnitModel> findAllByIsBasicAlsoDeletedFinder(boolean isBasic);

	@Finder("unitModel.findNonDeletedByIsBasic")
	abstract List<UnitModel> findNonDeletedByIsBasic(boolean isBasic);

	/** Find unit ids by IMEI. */
	@Finder("unitModel.findByIMEI")
	abstract List<Long> findByIMEI(String oldImei);

	/** Find unit ids by serial number. */
	@Finder("unitModel.findBySerialNumber")
	abstract List<Long> findBySerialNumber(String oldImei);

	/**
	 * Get the unit ids by IMEI and device type.
	 */
	@Finder("unitModel.findByIMEIandDeviceType")
	abstract List<Long> findByIMEIandDeviceType(String imei_, String typeName);


	@Finder("unitModel.findBySerialNumberAndDeviceType")
	abstract List<Long> findBySerialNumberAndDeviceType(String imei_, String typeName);


	@Finder("findUnitModelByIsBasicAndUnitUserRefreshTmp")
	abstract List<UnitModel> findByIsBasicAndUnitUserRefreshTmp();

	/** Find the unit by customer unit ID */
	@Finder("findUnitModelByCustomerUnitId")
	abstract List<UnitModel> findByCustomerUnitId(String unitName);

	@Finder("findUnitModelByParentUnitIdAndFilterStateId")
	abstract List<UnitModel> findByParentUnitIdAndFilterStateId(long unitId, long stateId);

	/** Find the units by parent unit id */
	@Finder("findUnitModelByParentUnitId")
	abstract List<UnitModel> findByParentUnitId(long unitId);
	
		
	/** Find the unit id for all children from a Group*/
	@Finder("findChildrenByBasicUnitIdsByParentUnitId")
	abstract List<Long> findChildrenByBasicUnitIdsByParentUnitId(long unitId, boolean basic);
	
	/** Find the unit id for all children of a Group or Unit */
	@Finder("findChildrenUnitIdsByParentUnitId")
	abstract List<Long> findChildrenUnitIdsByParentUnitId(long unitId);

	@Finder("findUnitModelByParentUnitIdWithUnitOnlyUnitIDAndBasic")
	abstract List<UnitModel> findByParentUnitIdWithUnitOnlyUnitIDAndBasic(long unitId);

	@Finder("findUnitModelByParentUnitIdFilterByTypeAndPositionAndTrusted")
	abstract List<UnitModel> findByParentUnitIdFilterByTypeAndPositionAndTrusted(@Parameter("unitId") long unitId, @Parameter("type") String deviceType,
			@Parameter("position") String group, @Parameter("trusted") Boolean tracked);

	/** return all parents in the parent chain */
	@Finder("findUnitModelByParentsFromChildId")
	abstract List<UnitModel> findParentsFromChildId(long unitId);

	@Finder("findUnitModelByUnitIdWithGroupId")
	abstract List<UnitModel> findByUnitIdWithGroupId();

	/**
	 * Maps the serial numbers of all non-deleted units to their unit ids.
	 * 
	 * @return A map of serial numbers to unit ids
	 */
	public Map<String, List<Long>> findUndeletedUnitIdSerialNumbers() {
		// The named query must return rows of [unitId, serialNumber] in that column order; the
		// casts below depend on it.
		Query query = entityManager.createNamedQuery("unitModel.findUndeletedUnitIdSerialNumbers");

		// Unchecked: every row is treated as an Object[], and a different row shape fails with
		// ClassCastException when read.
		List<Object[]> list = query.getResultList();
		// map all serial numbers to their unit ids
		Map<String, List<Long>> map = new HashMap<>();
		for(Object[] result : list) {
			// Serial numbers are trimmed, and null or blank ones are skipped, so " A1 " and "A1"
			// share the key "A1".
			String serialNumber = StringUtils.trimToNull((String) result[1]);
			if(serialNumber != null) {
				// Unboxing throws NullPointerException if a row's id is null.
				long unitId = (Long) result[0];
				List<Long> unitIds = map.get(serialNumber);
				// The first id for a serial creates its list; later ids are appended in query
				// order, so units sharing a serial end up in one list.
				if( unitIds == null) {
					unitIds = new ArrayList<Long>();
					map.put(serialNumber, unitIds);
				}
				unitIds.add(Long.valueOf(unitId));
			}
		}
		// Never null; the map is empty when no row has a non-blank serial number.
		return map;
	}

	@Finder("unitModel.findMaxUnitId")
	abstract long findMaxUnitId(boolean defaultExists);
}
