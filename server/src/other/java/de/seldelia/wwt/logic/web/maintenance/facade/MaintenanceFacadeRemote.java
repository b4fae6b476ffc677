package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.util.List;

import javax.ejb.Remote;

/**
 * Remote Interface of Maintenance Facade.
 *
 */
@Remote
public interface MaintenanceFacadeRemote {
    /** EJB Naming Identifier. */
    public static final String JNDI_NAME = "rts/MaintenanceFacade/remote";

    /**
     * The selection must be a UnitReportSelectionDTO. The result has one entry per selected unit,
     * and units without current state data get a placeholder with state -1 in the given state
     * model.
     */
    List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selectionDTO, int stateModelId);

    /**
     * generates maintenance forecast data
     * @param selectionDTO for valid resource units
     * @param flashbackDays days to look back for average usage
     * @param forecastDays only units with at most this many days to maintenance are included
     * @return forecast data
     */
    public List<MaintenanceForecastDTO> getMaintenanceForecastDTO(ReportSelectionDTO selectionDTO, int flashbackDays, int forecastDays);

    /**
     * Updates the current state cache or, if that fails, generates a State Event and sends it
     * to {@link EventFacadeLocal}.
     *
     * @param stateDto State DTO to generate the State Event with. It has to contain its
     *        unit, its state model id, its state id and its remark.
     */
    public boolean generateStateEvent(StateDTO stateDto);

}
