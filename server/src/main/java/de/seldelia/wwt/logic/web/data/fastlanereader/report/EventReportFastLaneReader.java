/*
 * Restricts and shapes the history and cache SQL queries for event reports. addTimeConditions
 * bounds both queries by create time from the selection and, when a helper day-stamp column
 * exists, adds coarser day-number bounds to the history query only. Each time filter then adds an
 * OR of per-interval ranges. The two column-preparing methods extend the superclass column lists
 * with create and receive times and join the helper table onto history. All methods read the
 * inherited selectionDTO, historyQuery and cacheQuery fields, so these must be set before the
 * methods run.
 */
package de.seldelia.wwt.logic.web.data.fastlanereader.report;

import com.healthmarketscience.sqlbuilder.BinaryCondition;
import com.healthmarketscience.sqlbuilder.ComboCondition;
import com.healthmarketscience.sqlbuilder.SelectQuery;

import de.seldelia.wwt.logic.web.common.dataSelection.filter.ITimeFilter;
import de.seldelia.wwt.logic.web.common.dto.EventReportDTO;
import de.seldelia.wwt.logic.web.data.query.interfaces.IEventReportTableDefinitions;

import org.joda.time.DateTimeConstants;
import org.joda.time.Interval;

/**
 * Fast lane reader for event reports; adds the create-time conditions and columns
 * to the history and cache queries.
 *
 * @param <T> the report DTO type
 * @param <D> the table definitions type
 */
public abstract class EventReportFastLaneReader<T extends EventReportDTO, D extends IEventReportTableDefinitions> 
extends ExtendedReportFastLaneReader<T, D> {

    protected EventReportFastLaneReader(D definitions) {
        super(definitions);
    }
    

    
    
    /**
     * Returns the inherited definitions field typed as D, so the event-specific column getters
     * below can be called without casts.
     */
    @Override
    protected D getDefinitions() {
        return definitions;
    }

    
    
    
    /**
     * When the selection has no interval, no time condition of any kind is added, and time filters
     * are skipped too.
     */
    @Override
    protected void addTimeConditions() {
        // timestamp conditions
        if (selectionDTO.getInterval() != null) {
            // coarse day-stamp conditions on the helper column
            if (this.getDefinitions().getHelperDayStampColumn() != null) {
                // Integer division turns milliseconds into a whole day number, e.g. an end time of
                // 129600000 ms (1.5 days) gives day 1. Both day bounds are inclusive, so the
                // partial end day is kept, and the exact create-time bounds below still trim rows
                // within it.
                this.historyQuery.addCondition(new BinaryCondition(
                        BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, this.getDefinitions()
                                .getHelperDayStampColumn(), selectionDTO.getEndTime() / DateTimeConstants.MILLIS_PER_DAY));
                this.historyQuery.addCondition(new BinaryCondition(
                        BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, this.getDefinitions()
                                .getHelperDayStampColumn(), selectionDTO.getBeginTime() / DateTimeConstants.MILLIS_PER_DAY));
            }
            // history
            this.historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN,
                    this.getDefinitions().getHistoryCreateTimeColumn(), selectionDTO.getEndTime()));
            // The create-time begin bound is inclusive and the end bound exclusive, so a row created
            // exactly at the end time is left out. The cache bounds match this.
            this.historyQuery.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                    this.getDefinitions().getHistoryCreateTimeColumn(), selectionDTO.getBeginTime()));
            // cache
            this.cacheQuery.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN,
                    this.getDefinitions().getCacheCreateTimeColumn(), selectionDTO.getEndTime()));
            // SelectQuery joins separately added conditions with AND, so the cache rows must
            // satisfy both bounds.
            this.cacheQuery.addCondition(new BinaryCondition(BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO,
                    this.getDefinitions().getCacheCreateTimeColumn(), selectionDTO.getBeginTime()));
            // time filters
            for (final ITimeFilter filter : selectionDTO.getTimeFilters()) {
                // Every filter builds its own OR group, and each group is added as a separate AND
                // term. A row must therefore fall into some interval of every filter.
                final ComboCondition comboHistory = new ComboCondition(ComboCondition.Op.OR);
                final ComboCondition comboCache = new ComboCondition(ComboCondition.Op.OR);
                // The filter computes its intervals within the selection's begin and end times.
                final Interval[] intervals = filter.getIntervals(selectionDTO.getBeginTime(),
                        selectionDTO.getEndTime());
                for (final Interval interval : intervals) {
                    final ComboCondition timeConditionHistory = new ComboCondition(
                            ComboCondition.Op.AND);
                    final ComboCondition timeConditionCache = new ComboCondition(ComboCondition.Op.AND);
                    
                    // Same day-number pre-filter as above, applied per interval and again only to
                    // the history side.
                    if (this.getDefinitions().getHelperDayStampColumn() != null) {
                        timeConditionHistory.addCondition(new BinaryCondition(
                                BinaryCondition.Op.LESS_THAN_OR_EQUAL_TO, this.getDefinitions()
                                        .getHelperDayStampColumn(), interval.getEndMillis() / DateTimeConstants.MILLIS_PER_DAY));
                        timeConditionHistory.addCondition(new BinaryCondition(
                                BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, this.getDefinitions()
                                        .getHelperDayStampColumn(), interval.getStartMillis() / DateTimeConstants.MILLIS_PER_DAY));
                    }
                    // history
                    timeConditionHistory.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN,
                            this.getDefinitions().getHistoryCreateTimeColumn(), interval.getEndMillis()));
                    // Each interval uses the same half-open range as the main bounds: start
                    // inclusive, end exclusive.
                    timeConditionHistory.addCondition(new BinaryCondition(
                            BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, this.getDefinitions()
                                    .getHistoryCreateTimeColumn(), interval.getStartMillis()));

                    //cache
                    timeConditionCache.addCondition(new BinaryCondition(BinaryCondition.Op.LESS_THAN,
                            this.getDefinitions().getCacheCreateTimeColumn(), interval.getEndMillis()));
                    timeConditionCache.addCondition(new BinaryCondition(
                            BinaryCondition.Op.GREATER_THAN_OR_EQUAL_TO, this.getDefinitions()
                                    .getCacheCreateTimeColumn(), interval.getStartMillis()));
                            
                    // running ORs (history)              
                    comboHistory.addCondition(timeConditionHistory);
                    // running ORs (cache)
                    comboCache.addCondition(timeConditionCache);
                }
                // add "timefilter"ORs (history)
                this.historyQuery.addCondition(comboHistory);
                // add "timefilter"ORs (cache)
                this.cacheQuery.addCondition(comboCache);
            }
        }
    }

    
    
    
    @Override
    protected void prepareCacheColumns() {
        // The superclass columns are added first, so the create and receive time columns follow
        // them in the select list.
        super.prepareCacheColumns();
        this.cacheQuery.addColumns(this.getDefinitions().getCacheCreateTimeColumn(),
                this.getDefinitions().getCacheReceiveTimeColumn());
        // The create-time column is selected a second time under the alias bt. The history query
        // uses the same alias, so both queries expose it under one name.
        this.cacheQuery.addAliasedColumn(this.getDefinitions().getCacheCreateTimeColumn(), "bt");
    }

    
    
    
    @Override
    protected void prepareHistoryColumns() {
        super.prepareHistoryColumns();
        this.historyQuery.addColumns(this.getDefinitions().getHistoryCreateTimeColumn(),
                this.getDefinitions().getHistoryReceiveTimeColumn());
        this.historyQuery.addAliasedColumn(this.getDefinitions().getHistoryCreateTimeColumn(), "bt");
        // The table comparison is by reference. When the helper table is the history table itself,
        // no join is added and the day-stamp column is read from history directly.
        if (this.getDefinitions().getHelperTable() != null
                && this.getDefinitions().getHelperTable() != this.getDefinitions()
                        .getHistoryTable()) {
            // An inner join drops history rows that have no helper row whose history-id column
            // matches the history id. It is also needed because the day-stamp conditions refer to
            // a helper table column.
            this.historyQuery.addJoin(SelectQuery.JoinType.INNER, this.getDefinitions()
                    .getHelperTable(), this.getDefinitions().getHistoryTable(), this
                    .getDefinitions().getHelperHistoryIdColumn(), this.getDefinitions()
                    .getHistoryIdColumn());
        }
    }
}
