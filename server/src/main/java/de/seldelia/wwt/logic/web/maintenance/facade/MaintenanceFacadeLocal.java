/*
 * Local EJB view of the maintenance facade, offering unit state lookups, maintenance forecasts
 * over a range of years, state event generation, and saving, listing and deleting maintenance
 * records.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.datamodel.maintenance.Maintenance;
import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceDTO;
import de.seldelia.wwt.logic.web.maintenance.dto.MaintenanceForecastDTO;

import java.util.List;

import javax.ejb.Local;

@Local
public interface MaintenanceFacadeLocal {
	
	/**
	 * Lookup name for this local view; it differs from the remote name only in its last path
	 * segment.
	 */
	public static final String JNDI_NAME = "rts/MaintenanceFacade/local";
	
	public List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selection, int maintenancePeriod);

	/**
	 * Both forecast methods take the same selection and year bounds, so only the name tells them
	 * apart.
	 */
	public List<MaintenanceForecastDTO> getMaintenanceForecastDTO(ReportSelectionDTO selection, int fromYear, int toYear);

	public List<MaintenanceForecastDTO> getMaintenanceForecastDTOs(ReportSelectionDTO selection, int fromYear, int toYear);

	public boolean generateStateEvent(StateDTO stateDTO);

	public void saveMaintenance(Maintenance maintenance);

	public List<MaintenanceDTO> getMaintenanceExecutionDTOs(UnitReportSelectionDTO selection);

	public List<Maintenance> findMaintenanceExecutionsOfType(MaintenanceType maintenanceType);

	public void deleteMaintenance(Integer id);
	

}
