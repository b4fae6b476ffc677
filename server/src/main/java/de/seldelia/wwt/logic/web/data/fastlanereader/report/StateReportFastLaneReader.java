/*
 * Builds the SQL time conditions and clamped time columns that state report readers share, then
 * splits the fetched rows by time filter. addTimeConditions keeps history rows that overlap the
 * selection, narrowed first by day stamps on a helper table when one is defined, and keeps cache
 * rows that start before the selection end. Each time filter adds one OR group of per-interval
 * conditions. After getData fills dataList, correctData replaces each DTO with one clipped copy
 * per filter interval. Subclasses supply the definitions.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.NumberValueObject;
import com.healthmarketscience.sqlbuilder.SelectQuery;
import com.healthmarketscience.sqlbuilder.dbspec.Column;

import de.seldelia.wwt.logic.web.common.dataSelection.filter.ITimeFilter;
import de.seldelia.wwt.logic.web.common.dto.StateReportDTO;
import de.seldelia.wwt.logic.web.data.query.interfaces.IStateReportTableDefinitions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * Base class for all State Report readers
 * 
 * @param <T>
 *            The DTO used by the report
 * @param <D>
 *            The Definition used for the table definitions
 */
public abstract class StateReportFastLaneReader<T extends StateReportDTO, D extends IStateReportTableDefinitions>
        extends ExtendedReportFastLaneReader<T, D> {
    protected StateReportFastLaneReader(D definitions) {
        super(definitions);
    }

    @Override
    protected D getDefinitions() {
        return definitions;
    }

    @Override
    protected void addTimeConditions() {
        // Without an interval no time condition is added at all, so every row passes this step.
        if (selectionDTO.getInterval() != null) {
            ComboCondition timeConditionHistory;
            ComboCondition timeConditionCache;
            ComboCondition comboHistory;
            ComboCondition comboCache;

            // history table
            if (getDefinitions().getHelperDayStampColumn() != null) {
                // take care about overnight histories by checking on help
                // table (day stamps are milliseconds divided by one day)
                historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                        getDefinitions().getHelperDayStampColumn(), selectionDTO.getEndTime() / 86400000L));
                // Day stamps come from integer division, which floors, so the bounds are inclusive
                // whole days: an end time of 86400001 ms gives day 1, and rows stamped day 1 still
                // pass.
                historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                        getDefinitions().getHelperDayStampColumn(), selectionDTO.getBeginTime() / 86400000L));
            }
            // Together with the next condition this is a strict overlap test: for a selection of
            // 1000..2000, a history of 500..1000 is excluded because its end is not greater than
            // 1000.
            historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, getDefinitions()
                    .getHistoryBeginTimeColumn(), selectionDTO.getEndTime()));
            historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, getDefinitions()
                    .getHistoryEndTimeColumn(), selectionDTO.getBeginTime()));
            // cache table
            cacheQuery.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, getDefinitions()
                    .getCacheBeginTimeColumn(), selectionDTO.getEndTime()));

            // Conditions added to the query are ANDed, so a row must overlap at least one interval
            // of every filter, not just one filter.
            for (ITimeFilter filter : selectionDTO.getTimeFilters()) {
                comboHistory = new ComboCondition(ComboCondition.Op.OR);
                comboCache = new ComboCondition(ComboCondition.Op.OR);
                // Intervals are computed over the whole selection window; the same filter is
                // applied to each DTO's own times later in correctData.
                Interval[] intervals = filter.getIntervals(selectionDTO.getBeginTime(), selectionDTO.getEndTime());
                for (Interval interval : intervals) {
                    timeConditionHistory = new ComboCondition(ComboCondition.Op.AND);
                    timeConditionCache = new ComboCondition(ComboCondition.Op.AND);
                    // history table
                    if (getDefinitions().getHelperDayStampColumn() != null) {
                        // take care about overnight histories by checking on
                        // help
                        // table
                        timeConditionHistory.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO,
                                getDefinitions().getHelperDayStampColumn(), interval.getEndMillis() / 86400000L));
                        timeConditionHistory.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                                getDefinitions().getHelperDayStampColumn(), interval.getStartMillis() / 86400000L));
                    }
                    timeConditionHistory.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, getDefinitions()
                            .getHistoryBeginTimeColumn(), interval.getEndMillis()));
                    timeConditionHistory.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, getDefinitions()
                            .getHistoryEndTimeColumn(), interval.getStartMillis()));
                    // cache table
                    timeConditionCache.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN, getDefinitions()
                            .getCacheBeginTimeColumn(), interval.getEndMillis()));
                    // global
                    comboHistory.addCondition(timeConditionHistory);
                    // Cache rows are only tested on their begin time, since the cache query
                    // carries no real end time and uses -1 in its place.
                    comboCache.addCondition(timeConditionCache);
                }
                // add summed condition
                historyQuery.addCondition(comboHistory);
                cacheQuery.addCondition(comboCache);
            }

        }
    }

    @Override
    protected void prepareHistoryColumns() {
        // The parent columns come first, so the aliased and raw time columns here follow them in
        // the select list.
        super.prepareHistoryColumns();
        // corrected Times for quick data enter
        historyQuery.addAliasedColumn(getMaxSql(selectionDTO.getBeginTime(), getDefinitions().getHistoryBeginTimeColumn()), "bt");
        // The aliased bt and et columns are built by getMaxSql and getMinSql from the selection
        // times and the history's own begin and end columns; the raw columns follow separately.
        historyQuery.addAliasedColumn(getMinSql(selectionDTO.getEndTime(), getDefinitions().getHistoryEndTimeColumn()), "et");
        // add original history times for quick data enter and calculation of
        // realtime totals
        historyQuery.addColumns(new Column[] { getDefinitions().getHistoryBeginTimeColumn(), getDefinitions().getHistoryEndTimeColumn() });
        // add the receive time for online info
        historyQuery.addColumns(new Column[] { getDefinitions().getHistoryBeginReceiveTimeColumn(),
                getDefinitions().getHistoryEndReceiveTimeColumn() });
        // join the helper table if it differs from the history table
        if (getDefinitions().getHelperTable() != null && getDefinitions().getHelperTable() != getDefinitions().getHistoryTable()) {
            // The join is only added when the helper table is a different object, compared by
            // reference, because the day stamp conditions refer to helper columns that must be
            // present in the query.
            historyQuery.addJoin(SelectQuery.JoinType.INNER, getDefinitions().getHelperTable(), getDefinitions().getHistoryTable(),
                    getDefinitions().getHelperHistoryIdColumn(), getDefinitions().getHistoryIdColumn());
        }
    
        // no empty entries for end time
        historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN, getDefinitions().getHistoryEndTimeColumn(), 0));
    
    }
    
    @Override
    protected void prepareCacheColumns() {
        super.prepareCacheColumns();
        // corrected Times
        cacheQuery.addAliasedColumn(
                selectionDTO.getInterval() != null ? getMaxSql(selectionDTO.getBeginTime(), getDefinitions().getCacheBeginTimeColumn())
                        : getDefinitions().getCacheBeginTimeColumn(), "bt");
        // Cache states are still open, so the selection end time is used as their end.
        cacheQuery.addAliasedColumn(selectionDTO.getEndTime(), "et");

        // add original times for quick data enter
        cacheQuery.addCustomColumns(new Object[] { getDefinitions().getCacheBeginTimeColumn(), new NumberValueObject(-1) });
        // add the receive time for online info
        cacheQuery.addCustomColumns(new Object[] { getDefinitions().getCacheBeginReceiveTimeColumn(), new NumberValueObject(-1) });
    }
    
    @Override
    protected void getData(String sql, boolean isCache) {
        super.getData(sql, isCache);
        // The rows are split by the time filters right after each fetch, so callers only ever see
        // clipped DTOs.
        correctData();
    }
    
    protected void correctData() {
        // correct data for time filters
        for (ITimeFilter filter : selectionDTO.getTimeFilters()) {
            correctData(filter);
        }
    }
    
    /**
     * Example: a DTO from 08:00 to 18:00 with filter intervals 09:00–12:00 and 13:00–17:00 becomes
     * two DTOs with those times; a DTO with no intervals is dropped. With several filters each
     * pass splits the previous result, giving the intersection.
     */
    protected void correctData(ITimeFilter filter) {
        List<T> copy = new ArrayList<T>();
        // The list is copied first because dataList is cleared and refilled while the old entries
        // are still being read.
        copy.addAll(dataList);
        dataList.clear();
        for (T dto : copy) {
            Interval[] intervals = filter.getIntervals(dto.getBeginTime(), dto.getEndTime());
            for (Interval interval : intervals) {
                // The unchecked cast relies on copy() returning an object of the same DTO type.
                T newDTO = (T) dto.copy();
                newDTO.correctTimes(interval.getStartMillis(), interval.getEndMillis());
                dataList.add(newDTO);
            }
        }
    }
}
