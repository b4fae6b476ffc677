package de.seldelia.wwt.logic.web.maintenance.facade;

import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.maintenance.forecast.dto.MaintenanceForecastDTO;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * The Interface MaintenanceFacade.
 */
public interface MaintenanceFacade extends EJBObject {

	/**
	 * Gets the maintenance forecast dto.
	 *
	 * @param targetLocationId
	 *            the target location id
	 * @param plannedMaxRuntimeInHours
	 *            the planned max runtime in hours
	 * @param tolerance
	 *            the tolerance
	 * @return the maintenance forecast dto
	 * @throws RemoteException
	 *             the remote exception
	 */
	public List<MaintenanceForecastDTO> getMaintenanceForecastDTO(Long targetLocationId, int plannedMaxRuntimeInHours,
			int tolerance) throws RemoteException;

	/**
	 * Remote business method; what the boolean means is decided by the bean class, and any failure
	 * to reach the container surfaces as RemoteException.
	 */
	public boolean generateStateEvent(StateDTO stateDTO) throws RemoteException;

}
