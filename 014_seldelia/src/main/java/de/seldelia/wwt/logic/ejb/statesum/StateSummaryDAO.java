package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.statesum.StateSummary;

import java.util.List;

import javax.persistence.EntityManager;

abstract class StateSummaryDAO extends BaseDAO<StateSummary> {

    static StateSummaryDAO newInstance(EntityManager em) {
        return (StateSummaryDAO) BaseDAO.newInstance(StateSummaryDAO.class, StateSummary.class, em);
    }

    abstract List<StateSummary> findByUnitIdPeriodTypeStateModelIdStateIdPeriod(@Parameter("unitId")final long unitId,
    		@Parameter("periodType") final int periodType,
    		@Parameter("stateModelId") final int stateModelId,
    		@Parameter("stateId") final int stateId,
    		@Parameter("beginTime") final long beginTime,
    		@Parameter("endTime") final long endTime);

    abstract List<StateSummary> findByUnitIdPeriodTypeStateModelIdPeriod(@Parameter("unitId") final long unitId,
    		@Parameter("periodType") final int periodType, @Parameter("stateModelId") final int stateModelId,
    		@Parameter("beginTime") final long beginTime, @Parameter("endTime") final long endTime);

    abstract List<StateSummary> findByUnitIdPeriodTypePeriod(@Parameter("unitId") final long unitId,
    		@Parameter("periodType") final int periodType, @Parameter("beginTime") final long beginTime,
    		@Parameter("endTime") final long endTime);

    /**
     * The facade treats intValue() == 0 as "first summary for this unit, period type, state model
     * and state".
     */
    abstract Number countEntriesForUnitIdPeriodTypeStateModelAndState(@Parameter("unitId") final long unitId,
    		@Parameter("periodType") final int periodType, @Parameter("stateModelId") final int stateModelId,
    		@Parameter("stateId") final int stateId);

    abstract Long getMaxBeginTime(final long unitId, final int periodType);

    abstract Long getMinBeginTime(final long unitId);

    abstract Long getSumDuration(@Parameter("unitId") final long unitId,
    		@Parameter("periodType") final int periodType,
    		@Parameter("stateModelId") final int stateModelId,
    		@Parameter("stateId") final int stateId,
    		@Parameter("since") final long since,
    		@Parameter("until") final long until);
}
