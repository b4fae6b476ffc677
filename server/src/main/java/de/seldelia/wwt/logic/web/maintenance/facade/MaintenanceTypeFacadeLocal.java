/*
 * Local business view of the maintenance type facade: creating, updating and deleting types with
 * their unit assignments, and looking types up in full, by id or by unit.
 */
package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.datamodel.maintenance.MaintenanceType;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;

import javax.ejb.Local;

@Local
public interface MaintenanceTypeFacadeLocal {

	/**
	 * Local lookup name; the bean's own binding annotations use the shorter base name.
	 */
	public static final String JNDI_NAME = "rts/MaintenanceTypeFacade/local";

	public List<MaintenanceType> getAllMaintenanceTypes();

	public void createMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs);
	
	public void updateMaintenanceType(MaintenanceType maintenanceType, List<UnitDTO> unitDTOs);
	
	public void deleteMaintenanceType(MaintenanceType maintenanceType);

	public List<Long> getAssignedUnitIds(MaintenanceType maintenanceType);

	public List<MaintenanceType> getMaintenanceTypesForUnitAndParents(long unitId);

	public List<MaintenanceType> getMaintenanceTypesForUnit(long unitId);

	public MaintenanceType getMaintenanceTypeById(int id);
}
