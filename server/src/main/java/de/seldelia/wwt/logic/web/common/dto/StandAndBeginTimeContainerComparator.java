/*
 * Orders stand-and-begin-time containers by stand, then by begin time, putting containers without
 * a stand before those with one; a false ascending flag reverses the whole order.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dto.interfaces.IStandAndBeginTimeContainer;

import java.util.Comparator;

/**
 * Comparator for IStandAndBeginTimeContainer
 */
public class StandAndBeginTimeContainerComparator implements Comparator<IStandAndBeginTimeContainer> {

    /**
     * Defaults to true, so the no-argument constructor sorts ascending.
     */
    private boolean ascending = true;

    public StandAndBeginTimeContainerComparator() {
        super();
    }

    public StandAndBeginTimeContainerComparator(boolean ascending) {
        super();
        this.ascending = ascending;
    }

    @Override
    public int compare(IStandAndBeginTimeContainer o1, IStandAndBeginTimeContainer o2) {
        // Negating the result reverses every case, so in descending order containers without a
        // stand come last.
        return comp(o1, o2) * (ascending ? 1 : -1);
    }

    /**
     * @return negative if o1 < o2, 0 if o1 == o2, positive if o1 > o2; a missing stand sorts first
     */
    private int comp(IStandAndBeginTimeContainer o1, IStandAndBeginTimeContainer o2) {
        if (o1.getStand() != null && o2.getStand() != null) {
            int compResult = o1.getStand().compareTo(o2.getStand());
            if (compResult == 0) {
                // Ties on stand fall back to begin time: equal stands with begin times 100 and 200
                // give a negative result, putting o1 first.
                compResult = Long.valueOf(o1.getBeginTime())
                                 .compareTo(Long.valueOf(o2.getBeginTime()));
            }
            return compResult;
        }
        if (o1.getStand() == null && o2.getStand() == null) {
            return Long.valueOf(o1.getBeginTime())
                       .compareTo(Long.valueOf(o2.getBeginTime()));
        }
        // Exactly one stand is null here, and that container sorts first.
        return o1.getStand() == null ? -1 : 1;
    }

}
