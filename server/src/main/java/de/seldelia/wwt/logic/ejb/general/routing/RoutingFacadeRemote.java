/*
 * Remote-client view of the same pick-me-up request.
 */
package de.seldelia.wwt.logic.ejb.general.routing;

import de.seldelia.domain.values.routing.PickMeUpRequestValue;
import de.seldelia.domain.values.routing.PickMeUpTaskValue;

import javax.ejb.Remote;

@Remote
public interface RoutingFacadeRemote
{

	public static final String JNDI_NAME = "rts/RoutingFacade/remote";

	/**
	 * Fills in the vehicle nearest by path distance, its path to the pickup and the
	 * pickup-to-target path.
	 */
	public PickMeUpTaskValue createPickMeUpTask(PickMeUpRequestValue pickMeUpRequestValue);

}
