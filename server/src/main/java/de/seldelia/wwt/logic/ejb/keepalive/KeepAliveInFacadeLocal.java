package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.ejb.Local;

/**
 * Facade for Incoming KeepAlive messages
 *
 */
@Local
public interface KeepAliveInFacadeLocal {

    /**
     * JNDI name for access
     */
	String JNDI_NAME = "rts/KeepAliveInFacade/local";

    /**
     * removes the cached KeepAlive element of the given unit
     *
     * @param unitModel unit
     */
    void deleteCache(UnitModel unitModel);

   
}
