/*
 * In-container view of the pick-me-up routing service.
 */
package de.seldelia.wwt.logic.ejb.general.routing;

import de.seldelia.domain.values.routing.PickMeUpRequestValue;
import de.seldelia.domain.values.routing.PickMeUpTaskValue;

import javax.ejb.Local;

@Local
public interface RoutingFacadeLocal
{

	public static final String JNDI_NAME = "rts/RoutingFacade/local";

	/**
	 * Without a reachable vehicle, only the pickup and target positions are filled in.
	 */
	public PickMeUpTaskValue createPickMeUpTask(PickMeUpRequestValue pickMeUpRequestValue);

}
