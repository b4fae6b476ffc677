/*
 * Remote EJB view of the maintenance facade, declaring the same methods and signatures as the
 * local view so clients outside the container can query unit states and forecasts and manage
 * maintenance records.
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

import javax.ejb.Remote;

@Remote
public interface MaintenanceFacadeRemote {

	/**
	 * Lookup name for the remote view, matching the local one except for the final segment.
	 */
	public static final String JNDI_NAME = "rts/MaintenanceFacade/remote";
	
	public List<StateDTO> getUnitsWithCurrentState(ReportSelectionDTO selection, int maintenancePeriod);
	
	public List<MaintenanceForecastDTO> getMaintenanceForecastDTO(ReportSelectionDTO selection, int fromYear, int toYear);
	
	public List<MaintenanceForecastDTO> getMaintenanceForecastDTOs(ReportSelectionDTO selection, int fromYear, int toYear);

	public boolean generateStateEvent(StateDTO stateDTO);

	public void saveMaintenance(Maintenance maintenance);

	public List<MaintenanceDTO> getMaintenanceExecutionDTOs(UnitReportSelectionDTO selection);

	public List<Maintenance> findMaintenanceExecutionsOfType(MaintenanceType maintenanceType);

	/**
	 * Takes the boxed Integer id of the record to delete, unlike the long unit ids used elsewhere
	 * in the facade.
	 */
	public void deleteMaintenance(Integer id);
}
