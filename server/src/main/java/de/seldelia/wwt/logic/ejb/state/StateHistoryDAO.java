/*
 * Declares read access to StateHistory entities as abstract query methods that have no body here.
 * Each method is tied by @Finder to a query name, and most bind their arguments under the names
 * given by @Parameter. Callers get an instance from newInstance with an EntityManager and then
 * call the finders, so what each returns depends on BaseDAO and on the query its name refers to.
 */
package de.seldelia.wwt.logic.ejb.state;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.state.StateHistory;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Instances come only from newInstance, which hands BaseDAO this class together with the
 * StateHistory entity type.
 */
abstract class StateHistoryDAO extends BaseDAO<StateHistory> {

	static StateHistoryDAO newInstance(EntityManager entityManager) {
		return newInstance(StateHistoryDAO.class, StateHistory.class, entityManager);
	}

	/**
	 * The Java method name differs from the query name; since and until are long values bound
	 * alongside unitId and stateModelId.
	 */
	@Finder("findStateHistoryByUnitStateModelBetween")
	abstract List<StateHistory> findByUnitStateModel(@Parameter("unitId") long unitId, @Parameter("stateModelId") int stateModelId, @Parameter("since") long since,
			@Parameter("until") long until);

	@Finder("findStateHistoryByUnitSorted")
	abstract List<StateHistory> findByUnitSorted(long unitId);

	@Finder("findStateHistoryByUnitPeriod")
	abstract List<StateHistory> findByUnitPeriod(@Parameter("unitId") long unitId, @Parameter("since") long since, @Parameter("until") long until);

	/**
	 * The rotation key is a String, unlike the numeric unit ids the other finders take.
	 */
	@Finder("findStateHistoryByRotationAssignment")
	abstract List<StateHistory> findByRotationAssignment(@Parameter("rkey") String rkey, @Parameter("stateModelId") int stateModelId, @Parameter("stateId") int stateId);

	/**
	 * The query name has no StateHistory prefix, so it is used exactly as written.
	 */
	@Finder("findByUnitStateModelBeginTime")
	abstract List<StateHistory> findByUnitStateModelBeginTime(@Parameter("unitId") long unitId, @Parameter("stateModelId") int stateModelId, @Parameter("beginTime") long beginTime);

	@Finder("findByUnitStateModelEndTime")
	abstract List<StateHistory> findByUnitStateModelEndTime(@Parameter("unitId") long unitId, @Parameter("stateModelId") int stateModelId, @Parameter("endTime") long endTime);

	/**
	 * Takes no arguments and returns a single long instead of a list.
	 */
	@Finder("getMaxStateHistoryId")
	abstract long getMaxStateHistoryId();

	/**
	 * Restricted to one unit and state model, whereas getMaxStateHistoryId spans all rows.
	 */
	@Finder("getMaxStateHistoryIdByUnitAndStateModel")
	abstract long getMaxStateHistoryIdByUnitAndStateModel(@Parameter("unitId") long unitId, @Parameter("stateModelId") int stateModelId);
}
