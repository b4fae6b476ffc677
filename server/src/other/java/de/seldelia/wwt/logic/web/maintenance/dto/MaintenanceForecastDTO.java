/*
 * Extends a unit's data with the figures for one maintenance forecast row. The maintenance facade
 * computes every value, and this class only stores and exposes them.
 */
package de.seldelia.wwt.logic.web.maintenance.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

/**
 * extends the UnitDTO by properties needed to display the Maintenance Forecast view information.
 */
public class MaintenanceForecastDTO extends UnitDTO {

    /**
     * Total engine runtime in whole hours, including the unit's operative time offset.
     */
    long totalRuntime;
    /**
     * Hours left before the next maintenance is due; this is zero or negative when the unit is
     * overdue.
     */
    long availableRuntime;
    boolean overdue;
    /**
     * The value is in hours per day, rounded to two decimals, and is 0 when no flashback data
     * exists.
     */
    float averageRuntime;           // average runtime per day
    /**
     * 9999 means no average runtime was available while the unit was not overdue.
     */
    int daysToMaintenance;
    /**
     * Epoch milliseconds, or 0 when no date could be derived.
     */
    long dateForMaintenance;


    public MaintenanceForecastDTO(UnitDTO unitDTO, long totalRuntime, long availableRuntime, boolean overdue,
                                  float averageRuntime, int daysToMaintenance, long dateForMaintenance) {
        super(unitDTO);
        this.totalRuntime = totalRuntime;
        this.availableRuntime = availableRuntime;
        this.overdue = overdue;
        this.averageRuntime = averageRuntime;
        this.daysToMaintenance = daysToMaintenance;
        this.dateForMaintenance = dateForMaintenance;
    }

    public long getAvailableRuntime() {
        return availableRuntime;
    }

    public void setAvailableRuntime(long availableRuntime) {
        this.availableRuntime = availableRuntime;
    }

    public float getAverageRuntime() {
        return averageRuntime;
    }

    public void setAverageRuntime(float averageRuntime) {
        this.averageRuntime = averageRuntime;
    }

    public long getDateForMaintenance() {
        return dateForMaintenance;
    }

    public void setDateForMaintenance(long dateForMaintenance) {
        this.dateForMaintenance = dateForMaintenance;
    }

    public int getDaysToMaintenance() {
        return daysToMaintenance;
    }

    public void setDaysToMaintenance(int daysToMaintenance) {
        this.daysToMaintenance = daysToMaintenance;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public long getTotalRuntime() {
        return totalRuntime;
    }

    public void setTotalRuntime(long totalRuntime) {
        this.totalRuntime = totalRuntime;
    }
}
