/*
 * Holds, for a report selection, a sequence of per-interval peak maps. The state model id, status
 * ids, interval string and unit count are stored alongside them.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

public class StatusPeaksDTOList extends DTOListBase<StatusPeaksDTOMap> {

    private static final long serialVersionUID = 3702528275963232958L;

    private int[] statusIds;
    private String interval;
    private int countOfUnits;
    private int stateModelId;

    /**
     * The int field is widened to long here, while the constructor takes an int.
     */
    public long getStateModelId() {
        return stateModelId;
    }

    public StatusPeaksDTOList(ReportSelectionDTO selectionDTO, int stateModelId, String interval, int[] statusIds, int countOfUnits) {
        super(selectionDTO);
        this.stateModelId = stateModelId;
        this.statusIds = statusIds;
        this.interval = interval;
        this.countOfUnits = countOfUnits;
    }

    public int[] getStatusIds() {
        return statusIds;
    }

    public String getInterval() {
        return interval;
    }

    public int getCountOfUnits() {
        return countOfUnits;
    }

    /**
     * The unit count is the only setting that can change after construction.
     */
    public void setCountOfUnits(int countOfUnits) {
        this.countOfUnits = countOfUnits;
    }
}
