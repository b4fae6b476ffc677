package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Turns weekly shift definitions into concrete intervals inside the selected range, clipped to
 * that range.
 */
public class ShiftTimeFilter implements ITimeFilter
{
	private static final Log log = LogFactory.getLog(ShiftTimeFilter.class);
	private List<ShiftDefn> shiftDefns;

	/**
	 * Constructor
	 * @param shiftDefns The shifts for which to create the selected times. A shift can cross day changes.
	 */
	public ShiftTimeFilter(List<ShiftDefn> shiftDefns)
	{
		this.shiftDefns = new ArrayList<ShiftDefn>();
		this.shiftDefns = shiftDefns;
	}

	@Override
	public Interval[] getIntervals(long beginTime, long endTime)
	{
		ArrayList<Interval> intervalArray = new ArrayList<Interval>();		
		for (ShiftDefn shiftDefn: shiftDefns)
		{
			ArrayList<Shift> shiftLists = new ArrayList<Shift>(shiftDefn.getShifts());
			shiftLists = (ArrayList<Shift>) shiftLists.clone();
	
			DateMidnight dt = new DateMidnight(beginTime);
			int i = 0;
			
			// Handle shifts which started in the previous day but ends after beginTime
			boolean isFirstDay = true;
			// Walks day by day from local midnight of beginTime's day; shift begin times are
			// millisecond offsets from that midnight.
			while (dt.getMillis() < endTime)
			{	
				for (; i < shiftLists.size(); i++)
				{
					Shift shift = shiftLists.get(i);
					int dayOfweek = dt.getDayOfWeek();
										
					// Shift day numbers must follow Joda's numbering, 1 for Monday to 7 for
					// Sunday.
					if (dayOfweek == shift.getDayOfWeek())
					{
						long shiftBeginTime = dt.getMillis() + shift.getBeginTime();
						long  shiftEndTime = shiftBeginTime + shift.getDuration();
						
						intervalArray = addInterval(beginTime, endTime,
								intervalArray, shiftBeginTime, shiftEndTime);
					}
					
					// Later days need no such check: the previous iteration already produced
					// shifts running past midnight.
					if (isFirstDay)
					{
						// consider shifts which started the day before beginTime
						DateMidnight previousDay = (new DateMidnight(beginTime)).minusDays(1);
						if (previousDay.getDayOfWeek() == shift.getDayOfWeek())
						{
							// handle shifts from previous day
							long shiftBeginTime = previousDay.getMillis() + shift.getBeginTime();
							long  shiftEndTime = shiftBeginTime + shift.getDuration();
							
							// A 22:00 shift lasting 8 hours reaches 06:00, so it is kept.
							if (shiftEndTime > dt.getMillis())
							{
								// shift overlaps into selected day
								intervalArray = addInterval(beginTime, endTime, intervalArray,
										shiftBeginTime, shiftEndTime);
							}
						}
					}
				}
				dt = dt.plusDays(1);
				isFirstDay = false;
				// Reset so the next day scans every shift again.
				i = 0;
			}
		}
		Interval[] intervals = new Interval[intervalArray.size()];
		return intervalArray.toArray(intervals); 
	}

	private ArrayList<Interval> addInterval(long beginTime,
			long endTime, ArrayList<Interval> intervalArray,
			long shiftBeginTime, long shiftEndTime) 
	{
		// skip if selected time is after end of shift or before beginning of shift
		if (! (shiftEndTime <= beginTime || shiftBeginTime >= endTime))
		{
			// Overlapping intervals are kept separately, not merged.
			Interval interval = new Interval(Math.max(shiftBeginTime,beginTime), Math.min(shiftEndTime, endTime));
			intervalArray.add(interval);
		}
		return intervalArray;
	}
}
