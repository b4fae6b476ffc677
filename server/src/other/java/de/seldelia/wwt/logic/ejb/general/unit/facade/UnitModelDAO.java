package de.seldelia.wwt.logic.ejb.general.unit.facade;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.data.enumerations.UnitFastLaneReaderOrder;
import de.seldelia.wwt.logic.web.data.fastlanereader.UnitFastLaneReader;

import java.util.List;

import javax.persistence.EntityManager;

abstract class UnitModelDAO extends BaseDAO<UnitModel> {

	/**
	 * @param em, passed entity manager to be used. Should not be null.
	 * @return
	 */
	static UnitModelDAO newInstance(EntityManager em) {
		return newInstance(UnitModelDAO.class, UnitModel.class, em);
	}

	/**
	 * @return All non deleted UnitModels.
	 */
	List<UnitModel> findAll() {
		// Units and groups together, non-deleted only, with no ordering applied.
		return new UnitFastLaneReader().getUnitModels(UnitFastLaneReader.UnitType.ALL, 
				UnitFastLaneReader.UnitDeletedState.NOT_DELETED, UnitFastLaneReaderOrder.ByNothing);
	}

	/**
	 * Finds all groups or units, based on parameter.
	 * 
	 * @param isBasic, if true than only basic units are returned, otherwise we check only on groups.
	 * @return All UnitModel, the type depends to parameter.
	 */
	List<UnitModel> findByIsBasic(boolean isBasic) {
		// Unlike findAll, the result here is ordered by name.
		return new UnitFastLaneReader().getUnitModels(isBasic ? UnitFastLaneReader.UnitType.UNIT : UnitFastLaneReader.UnitType.GROUP, 
				UnitFastLaneReader.UnitDeletedState.NOT_DELETED, UnitFastLaneReaderOrder.ByName);
	}

	/**
	 * Finds all groups or units, based on parameter, including deleted ones.
	 */
	List<UnitModel> findAllByIsBasicAlsoDeleted(boolean isBasic) {
		// Includes deleted entries and applies no ordering.
		return new UnitFastLaneReader().getUnitModels(isBasic ? UnitFastLaneReader.UnitType.UNIT : UnitFastLaneReader.UnitType.GROUP, 
				UnitFastLaneReader.UnitDeletedState.ALL, UnitFastLaneReaderOrder.ByNothing);
	}

	/**
	 * Returns deleted basic units only, never groups, ordered by name.
	 */
	List<UnitModel> findAllDeletedUnits() {
		return new UnitFastLaneReader().getUnitModels(UnitFastLaneReader.UnitType.UNIT, 
				UnitFastLaneReader.UnitDeletedState.DELETED, UnitFastLaneReaderOrder.ByName);
	}

	/**
	 * @return basic units or groups depends on the parameter.
	 */
	@Finder("unitModel.findNonDeletedByIsBasic")
	abstract List<UnitModel> findByIsBasicFinder(boolean isBasic);

	/**
	 * Named-query counterpart of findAllByIsBasicAlsoDeleted. findByIsBasicFinder and
	 * findNonDeletedByIsBasic above share the query unitModel.findNonDeletedByIsBasic.
	 */
	@Finder("unitModel.findByIsBasic")
	abstract List<UnitModel> findAllByIsBasicAlsoDeletedFinder(boolean basic);

	/**
	 * @return basic units or groups depends on the parameter.
	 */
	@Finder("unitModel.findNonDeletedByIsBasic")
	abstract List<UnitModel> findNonDeletedByIsBasic(boolean isBasic);

	/**
	 * @param imei, should not be null or empty.
	 * @return
	 */
	@Finder("unitModel.findByIMEI")
	abstract List<Long> findByIMEI(String imei);

	/**
	 * @param serialNumber, should not be null.
	 * @return
	 */
	@Finder("unitModel.findBySerialNumber")
	abstract List<Long> findBySerialNumber(String serialNumber);

	@Finder("findUnitModelByIsBasicAndUnitUserRefreshTmp")
	abstract List<UnitModel> findByIsBasicAndUnitUserRefreshTmp();

	/**
	 * @return All units with the mentioned attribute.
	 */
	@Finder("findUnitModelByCustomerUnitId")
	abstract List<UnitModel> findByCustomerUnitId(String customerUnitId);

	@Finder("findUnitModelByParentUnitIdAndFilterStateId")
	abstract List<UnitModel> findByParentUnitIdAndFilterStateId(long parentUnitId, long filterStateId);
	@Finder("findUnitModelByParentUnitId")
	abstract List<UnitModel> findByParentUnitId(long parentUnitId);
	@Finder("findUnitModelByParentUnitIdWithUnitOnlyUnitIDAndBasic")
	abstract List<UnitModel> findByParentUnitIdWithUnitOnlyUnitIDAndBasic(long unitId);
	@Finder("findUnitModelByParentUnitIdFilterByTypeAndPositionAndTrusted")
	abstract List<UnitModel> findByParentUnitIdFilterByTypeAndPositionAndTrusted(@Parameter("unitId") long parentUnitId, 
			@Parameter("type") String type, @Parameter("position") String position, 
			@Parameter("trusted") Boolean trusted);
	@Finder("findUnitModelByParentsFromChildId")
	abstract List<UnitModel> findParentsFromChildId(long childId);
	@Finder("findUnitModelByUnitIdWithGroupId")
	abstract List<UnitModel> findByUnitIdWithGroupId();

}
