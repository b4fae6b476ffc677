/*
 * In-container local view of the entity, giving its two ids without RemoteException.
 */
package de.seldelia.wwt.logic.ejb.general.unit.entity.state;

import javax.ejb.EJBLocalObject;

public interface UnitStateModelLocal extends EJBLocalObject {

	public long getUnitId();
	
	public long getStateModelId();

}
