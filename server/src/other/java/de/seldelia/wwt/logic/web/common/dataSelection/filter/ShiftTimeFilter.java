package de.seldelia.wwt.logic.web.common.dataSelection.filter;

import de.seldelia.wwt.datamodel.shift.Shift;
import de.seldelia.wwt.datamodel.shift.ShiftDefn;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * Shift filter, the class separates a specific period into different time intervals using the shift information
 */
public class ShiftTimeFilter implements ITimeFilter {


    private List<ShiftDefn> shiftDefns = new ArrayList<>();

    /**
     * The list is kept as given, not copied, so later changes to it change the filter; a null list
     * fails in getIntervals.
     */
    public ShiftTimeFilter(List<ShiftDefn> list) {
        this.shiftDefns = list;
    }


    @Override
    public Interval[] getIntervals(long beginTime, long endTime) {

        ArrayList<Interval> intervalArray = new ArrayList<>();

        for (ShiftDefn shiftDefn : shiftDefns) {
            ArrayList<Shift> shiftLists = new ArrayList<>(shiftDefn.getShifts());
            shiftLists = (ArrayList<Shift>) shiftLists.clone();

            // Days are walked from local midnight of the day before beginTime, so a shift from the
            // previous day running past midnight is included; shifts starting before beginTime
            // are clipped by Math.max.
            DateMidnight dt = new DateMidnight(beginTime).minusDays(1);
            int i = 0;
            while (dt.getMillis() < endTime) {

                for (; i < shiftLists.size(); i++) {
                    Shift shift = shiftLists.get(i);
                    int dayOfweek = dt.getDayOfWeek();
                    // Shift begin time is an offset in milliseconds from that midnight.
                    long shiftBeginTime = dt.getMillis() + shift.getBeginTime();
                    long shiftEndTime = shiftBeginTime + shift.getDuration();
                    // A shift counts only on its own weekday and only if it overlaps the period.
                    // Example: begin 6h, duration 8h, period starting at 10:00 gives 10:00 to
                    // 14:00. Results are grouped per definition, not sorted by time.
                    if (dayOfweek == shift.getDayOfWeek() && shiftEndTime > beginTime && shiftBeginTime < endTime) {
                        Interval interval = new Interval(Math.max(shiftBeginTime, beginTime), Math.min(shiftEndTime, endTime));
                        intervalArray.add(interval);
                    }
                }
                dt = dt.plusDays(1);
                // The for loop leaves i at the list size, so it must be reset or later days would
                // add no shifts.
                i = 0;

            }


        }

        Interval[] intervals = new Interval[intervalArray.size()];
        return intervalArray.toArray(intervals);
    }


}
