/*
 * Declares data-access lookups over StateSummary records, with each abstract method tied by a
 * @Finder annotation to a query name and its arguments tagged with @Parameter names. Instances
 * come from newInstance, which hands this class, the entity class and the caller's EntityManager
 * to BaseDAO.newInstance. Lookups filter by unit, period type, state model, state and a time
 * range, or return a count, extreme begin times and a duration sum.
 */
package de.seldelia.wwt.logic.ejb.statesum;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.util.jpa.dao.Parameter;
import de.seldelia.wwt.datamodel.statesum.StateSummary;

import java.util.List;

import javax.persistence.EntityManager;

abstract class StateSummaryDAO extends BaseDAO<StateSummary> {

    /**
     * The abstract class and StateSummary.class are passed to BaseDAO together with the given
     * EntityManager, and the result is typed as this class.
     */
    static StateSummaryDAO newInstance(EntityManager em) {
        return BaseDAO.newInstance(StateSummaryDAO.class, StateSummary.class, em);
    }

    /**
     * Narrowest list lookup: unitId, periodType, stateModelId and stateId all filter, with
     * beginTime and endTime bounding the period; the next two finders drop stateId, then
     * stateModelId too.
     */
    @Finder("findStateSummaryByUnitIdPeriodTypeStateModelIdStateIdPeriod")
    abstract List<StateSummary> findByUnitIdPeriodTypeStateModelIdStateIdPeriod(@Parameter("unitId")final long unitId,
    		@Parameter("periodType") final int periodType,
    		@Parameter("stateModelId") final int stateModelId,
    		@Parameter("stateId") final int stateId,
    		@Parameter("beginTime") final long beginTime,
    		@Parameter("endTime") final long endTime);

    @Finder("findStateSummaryByUnitIdPeriodTypeStateModelIdPeriod")
    abstract List<StateSummary> findByUnitIdPeriodTypeStateModelIdPeriod(@Parameter("unitId") final long unitId,
    		@Parameter("periodType") final int periodType, @Parameter("stateModelId") final int stateModelId,
    		@Parameter("beginTime") final long beginTime, @Parameter("endTime") final long endTime);

    @Finder("findStateSummaryByUnitIdPeriodTypePeriod")
    abstract List<StateSummary> findByUnitIdPeriodTypePeriod(@Parameter("unitId") final long unitId,
    		@Parameter("periodType") final int periodType, @Parameter("beginTime") final long beginTime,
    		@Parameter("endTime") final long endTime);

    /**
     * The facade treats intValue() == 0 as "first summary for this unit, period type, state model
     * and state".
     */
    @Finder("countEntriesForUnitIdPeriodTypeStateModelAndState")
    abstract Number countEntriesForUnitIdPeriodTypeStateModelAndState(@Parameter("unitId") final long unitId,
    		@Parameter("periodType") final int periodType, @Parameter("stateModelId") final int stateModelId,
    		@Parameter("stateId") final int stateId);

    /**
     * Declared as boxed Long rather than long, so callers should check for null before unboxing.
     */
    @Finder("getMaxBeginTime")
    abstract Long getMaxBeginTime(final long unitId, final int periodType);

    @Finder("getMinBeginTime")
    abstract Long getMinBeginTime(final long unitId);

    /**
     * The boxed Long result also calls for a null check before unboxing.
     */
    @Finder("getSumDuration")
    abstract Long getSumDuration(@Parameter("unitId") final long unitId,
    		@Parameter("periodType") final int periodType,
    		@Parameter("stateModelId") final int stateModelId,
    		@Parameter("stateId") final int stateId,
    		@Parameter("since") final long since,
    		@Parameter("until") final long until);
}
