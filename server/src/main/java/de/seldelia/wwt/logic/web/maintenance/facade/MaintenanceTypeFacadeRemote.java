/*
 * Remote business view of the maintenance type facade, with the same methods as the local view so
 * clients outside the container can manage types and their unit assignments.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface MaintenanceTypeFacadeRemote {
		
	/**
	 * Remote lookup name, sharing its base with the local name and with the bean's binding
	 * annotations.
	 */
	public static final String JNDI_NAME = "rts/MaintenanceTypeFacade/remote";
	
	public List<MaintenanceType> getAllMaintenanceTypes();
	
	public void createMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs);
	
	public void updateMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs);

	public void deleteMaintenanceType(MaintenanceType maintenanceType);

	public List<Long> getAssignedUnitIds(MaintenanceType maintenanceType);

	public List<MaintenanceType> getMaintenanceTypesForUnitAndParents(long unitId);

	public List<MaintenanceType> getMaintenanceTypesForUnit(long unitId);

	public MaintenanceType getMaintenanceTypeById(int id);
}
