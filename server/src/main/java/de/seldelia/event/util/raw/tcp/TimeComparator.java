/*
 * Sorts WorkerStatusInfo entries by connect time in descending order; any other argument type
 * fails the cast with a ClassCastException.
 */
package de.seldelia.event.util.raw.tcp;

import de.seldelia.event.util.raw.WorkerStatusInfo;

import java.util.Comparator;

/**
 * Compares WorkerStatusInfo objects by their connect time, newest first.
 */
public class TimeComparator implements Comparator
{
    /**
     * 
     * @see java.lang.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2)
    {
        long timeStamp1 = ((WorkerStatusInfo)o1).getConnectTime().getTime();
        long timeStamp2 = ((WorkerStatusInfo)o2).getConnectTime().getTime();
        
        // Explicit comparison avoids the overflow of subtracting longs; 5000 against 3000 returns
        // -1, so the 5000 entry comes first.
        if (timeStamp1 > timeStamp2) return -1;
        if (timeStamp1 < timeStamp2) return 1;
        return 0;
    }

}
