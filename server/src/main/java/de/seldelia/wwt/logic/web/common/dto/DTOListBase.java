/*
 * Holds the rows of a report as a plain list together with the report selection it was built for
 * and timing data. Name and begin and end dates are read from that selection on each call, so
 * replacing it with setReportSelectionDTO changes them at once; stopwatch, execution time and row
 * limit are only stored for callers to set and read.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.ArrayList;
import java.util.Date;

/**
 * A list of report DTOs with the report selection it was created for.
 *
 * @param <T> the element type
 */
public class DTOListBase<T> extends ArrayList<T> {

    private Stopwatch stopwatch;
    private Date created;
    private long executionTime;

    protected Long beginTime;
    protected Long endTime;

    /**
     * report selection dto reference for this report
     */
    protected ReportSelectionDTO reportSelectionDTO;

    /**
     * maximum rows limit for table results
     */
    private int maxRowsLimit = 0;

    /**
     * Leaves the selection null, so the date getters return 0L and getName returns the empty
     * string until a selection is set.
     */
    public DTOListBase() {
    }

    public DTOListBase(ReportSelectionDTO reportSelectionDTO) {
        this.reportSelectionDTO = reportSelectionDTO;

    }

    public Date getCreated() {
        return created;
    }

    public Long getBeginDate() {
        if (reportSelectionDTO == null)
            return 0L;

        return reportSelectionDTO.getBeginTime();
    }

    public Long getEndDate() {
        if (reportSelectionDTO == null)
            return 0L;

        return reportSelectionDTO.getEndTime();
    }

    public String getName() {
        if (reportSelectionDTO == null)
            return "";

        return reportSelectionDTO.getName();
    }

    /**
     * Only holds what a caller passes to setExecutionTime; nothing here reads the stopwatch to
     * fill it.
     */
    public long getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(long executionTime) {
        this.executionTime = executionTime;
    }

    public Stopwatch getStopwatch() {
        return stopwatch;
    }

    public void setStopwatch(Stopwatch stopwatch) {
        this.stopwatch = stopwatch;
    }

    public int getMaxRowsLimit() {
        return maxRowsLimit;
    }

    public void setMaxRowsLimit(int maxRowsLimit) {
        this.maxRowsLimit = maxRowsLimit;
    }

    public void setReportSelectionDTO(ReportSelectionDTO reportSelectionDTO) {
        this.reportSelectionDTO = reportSelectionDTO;
    }

    public ReportSelectionDTO getReportSelectionDTO() {
        return this.reportSelectionDTO;
    }

}
