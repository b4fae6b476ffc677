package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import javax.ejb.Remote;

/**
 * remote interface for the Facade for Incoming KeepAlive messages
 *
 */
@Remote
public interface KeepAliveInFacadeRemote {

	/**
	 * Internal name of requested business component
	 * 
	 */
	String JNDI_NAME = "rts/KeepAliveInFacade/remote";

    /**
     * removes the cached KeepAlive element of the given unit
     *
     * @param unitModel unit
     */
    void deleteCache(UnitModel unitModel);


}
