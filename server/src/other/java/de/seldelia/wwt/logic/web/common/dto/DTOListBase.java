/*
 * A list of report rows that also carries metadata: the selection that produced it, timing fields
 * and a row cap. The begin, end and name getters read through the selection on each call and fall
 * back to 0 or an empty string when none is set. That lets them work on a list built with the
 * no-argument constructor.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.ArrayList;
import java.util.Date;

/**
 * Base list for DTO results with report selection and execution data
 */
public class DTOListBase<T> extends ArrayList<T> {

	private Stopwatch stopwatch;
	private Date created;
	private long executionTime;
	protected Long beginTime;
	protected Long endTime;	
	protected ReportSelectionDTO reportSelectionDTO;	
    /**
     * Stays 0 until setMaxRowsLimit is called, because neither constructor sets it.
     */
    private int maxRowsLimit = 0;
	
	public DTOListBase() {
	}

	public DTOListBase(ReportSelectionDTO selectionDTO) {
		this.reportSelectionDTO = selectionDTO;
	}
	
    public Date getCreated() {
        return created;
    }	

	public long getBeginDate() {
		if (reportSelectionDTO == null)
			return 0;
		return reportSelectionDTO.getBeginTime();
	}
	
	public long getEndDate() {
		if (reportSelectionDTO == null)
			return 0;
		return reportSelectionDTO.getEndTime();
	}
	
	public String getName() {
		if (reportSelectionDTO == null)
			return "";
		return reportSelectionDTO.getName();
	}	
	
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

    /**
     * @return the maxRowsLimit
     */
    public int getMaxRowsLimit() {
        return this.maxRowsLimit;
    }

    /**
     * @param maxRowsLimit the maxRowsLimit to set
     */
    public void setMaxRowsLimit(int maxRowsLimit) {
        this.maxRowsLimit = maxRowsLimit;
    }
	
    /**
     * Replacing the selection changes what getBeginDate, getEndDate and getName return from then
     * on, because they read it on every call instead of keeping copies.
     */
    public void setReportSelectionDTO(ReportSelectionDTO reportSelectionDTO) {
        this.reportSelectionDTO = reportSelectionDTO;
    }

    public ReportSelectionDTO getReportSelectionDTO() {
        return reportSelectionDTO;
    }	
}
