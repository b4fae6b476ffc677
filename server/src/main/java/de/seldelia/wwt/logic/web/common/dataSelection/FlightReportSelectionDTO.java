/*
 * A report selection for flights that carries only the time interval, so every member reports an
 * empty selection with no entries.
 */
package de.seldelia.wwt.logic.web.common.dataSelection;

import org.joda.time.Interval;

public class FlightReportSelectionDTO extends ReportSelectionDTO{
	
	public FlightReportSelectionDTO(Interval interval) {
		super(interval);
	}

	@Override
	public boolean isBasic() {
		return false;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean isAllSelected() {
		return false;
	}

	@Override
	public ReportSelectionDTO copy() {
		// Only the interval carries over, and the new instance starts with empty time and data
		// filter lists.
		return new FlightReportSelectionDTO(interval);
	}

	@Override
	public String getName() {
		return "";
	}

}
