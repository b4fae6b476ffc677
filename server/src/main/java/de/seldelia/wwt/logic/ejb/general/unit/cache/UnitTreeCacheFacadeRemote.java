/*
 * Remote view for reading a unit's cached ancestor id list and for clearing that cache.
 */
package de.seldelia.wwt.logic.ejb.general.unit.cache;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface UnitTreeCacheFacadeRemote {

	public static final String JNDI_NAME = "rts/UnitTreeCacheFacade/remote";
	
	List<Long> getUnitIdTree(long unitId);

	void invalidateCache();

}
