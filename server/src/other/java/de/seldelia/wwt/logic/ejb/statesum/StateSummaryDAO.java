/*
 * Declares the queries that the state summary facade runs against the StateSummary table: lookups
 * by unit, period type, state model, state and time range, plus a row count, the extreme begin
 * times and a summed duration. The class is abstract, and newInstance asks BaseDAO for an instance
 * bound to the given EntityManager, which supplies the method bodies. Each method names its query
 * in @Finder and, where annotated, its arguments in @Parameter.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.statesum.StateSummary;

import java.util.List;

import javax.persistence.EntityManager;

abstract class StateSummaryDAO extends BaseDAO<StateSummary> {

	static StateSummaryDAO newInstance(EntityManager entityManager) {
		return (StateSummaryDAO) newInstance(StateSummaryDAO.class, StateSummary.class, entityManager);
	}
	
	@Finder("findStateSummaryByUnitIdPeriodTypeStateModelIdStateIdPeriod")
	abstract List<StateSummary> findByUnitIdPeriodTypeStateModelIdStateIdPeriod(
			@Parameter(value = "unitId") long unitId,
			@Parameter(value = "periodType") int periodType,
			@Parameter(value = "stateModelId") int stateModelId,
			@Parameter(value = "stateId") int stateId,
			@Parameter(value = "beginTime") long beginTime,
			@Parameter(value = "endTime") long endTime);
	
	@Finder("findStateSummaryByUnitIdPeriodTypeStateModelIdPeriod")
	abstract List<StateSummary> findByUnitIdPeriodTypeStateModelIdPeriod(
			@Parameter(value = "unitId") long unitId,
			@Parameter(value = "periodType") int periodType,
			@Parameter(value = "stateModelId") int stateModelId,
			@Parameter(value = "beginTime") long beginTime,
			@Parameter(value = "endTime") long endTime);
	
	@Finder("findStateSummaryByUnitIdPeriodTypePeriod")
	abstract List<StateSummary> findByUnitIdPeriodTypePeriod(
			@Parameter(value = "unitId") long unitId,
			@Parameter(value = "periodType") int periodType,
			@Parameter(value = "beginTime") long beginTime,
			@Parameter(value = "endTime") long endTime);
	
	/**
	 * Returns Number rather than a typed count. The facade reads intValue and compares it with
	 * zero to decide whether to use the group-history fallback.
	 */
	@Finder("countEntriesForUnitIdPeriodTypeStateModelAndState")
	abstract Number countEntriesForUnitIdPeriodTypeStateModelAndState(
			@Parameter(value = "unitId") long unitId,
			@Parameter(value = "periodType") int periodType,
			@Parameter(value = "stateModelId") int stateModelId,
			@Parameter(value = "stateId") int stateId);
	
	/**
	 * The facade treats a null result like 0, which makes a unit without rows start at its last
	 * complete period.
	 */
	@Finder("getMaxBeginTime")
	abstract Long getMaxBeginTime(long unitId, int periodType);
	
	@Finder("getMinBeginTime")
	abstract Long getMinBeginTime(long unitId);
	
	/**
	 * The beginTime and endTime arguments are bound under the query parameter names since and
	 * until.
	 */
	@Finder("getSumDuration")
	abstract Long getSumDuration(
			@Parameter(value="unitId") long unitId,
			@Parameter(value="periodType") int periodType,
			@Parameter(value="stateModelId") int stateModelId,
			@Parameter(value="stateId") int stateId,
			@Parameter(value="since") long beginTime,
			@Parameter(value="until") long endTime);
	
}
