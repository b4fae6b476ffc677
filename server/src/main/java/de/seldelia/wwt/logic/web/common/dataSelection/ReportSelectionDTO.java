package de.seldelia.wwt.logic.web.common.dataSelection;

import de.seldelia.wwt.logic.web.common.dataSelection.filter.IDataFilter;
import de.seldelia.wwt.logic.web.common.dataSelection.filter.ITimeFilter;
import de.seldelia.wwt.logic.web.common.dto.DTOBase;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

public abstract class ReportSelectionDTO extends DTOBase{
	
	/**
	 * A null interval marks a selection that is not about facts, as isFactsReport shows.
	 */
	protected Interval interval;
	protected List<ITimeFilter> timeFilters = new ArrayList<ITimeFilter>();
	protected List<IDataFilter> dataFilters = new ArrayList<IDataFilter>();
	
	public ReportSelectionDTO(Interval interval){
		this.interval = interval;
	}
	
	/**
	 * @return single operator or unit, no selection
	 */
	public abstract boolean isBasic();
	/**
	 * @return number of operators, operator groups or units
	 */
	public abstract int getCount();
	/**
	 * @return whether this selection stands for all operators or units
	 */
	public abstract boolean isAllSelected();
	/**
	 * @return copy of this container with same values
	 */
	public abstract ReportSelectionDTO copy();
	/**
	 * @return a descriptive name for this report selection
	 */
	public abstract String getName();
	

	public List<IDataFilter> getDataFilters() {
		return dataFilters;
	}

	public void removeAllDataFilters() {
		this.dataFilters.clear();
	}

	public void addDataFilter(IDataFilter filter) {
		dataFilters.add(filter);
	}
	
	
	public void removeAllTimeFilters() {
		this.timeFilters.clear();
	}
	
	public void addTimeFilter(ITimeFilter filter) {
		this.timeFilters.add(filter);
	}

	/**
	 * Filters that may restrict the list of retrieved units according to specific period in time
	 */
	public List<ITimeFilter> getTimeFilters() {
		return timeFilters;
	}
	
	public void setInterval(Interval interval){
		this.interval = interval;
	}
	
	public Interval getInterval(){
		return interval;
	}
	/**
	 * A null argument, or a missing interval, leaves the interval unchanged. Joda's Interval
	 * throws if the new start lies after the current end.
	 */
	public void setBeginTime(Long beginTime){
		if(beginTime != null){
			if(interval != null){
				interval = new Interval(beginTime, interval.getEndMillis());
			}
		}
	}
	/**
	 * The same rules apply as in setBeginTime: the end must not lie before the current start.
	 */
	public void setEndTime(Long endTime){
		if(endTime != null){
			if(interval != null){
				interval = new Interval(interval.getStartMillis(), endTime);
			}
		}
	}
	
	public Long getBeginTime(){
		if(interval == null){
			return null;
		}
		return interval.getStartMillis();
	}
	public Long getEndTime(){
		if(interval == null){
			return null;
		}
		
		return interval.getEndMillis();
	}
	
	/**
	 * Measure to find out if this selection is about facts (Operation, Supply, Flight) rather than basic properties of a unit or user
	 */
	public boolean isFactsReport(){
		return interval != null;
	}
}
