/*
 * Local view for reading a unit's cached ancestor id list and for clearing that cache.
 */
package de.seldelia.wwt.logic.ejb.general.unit.cache;

import java.util.List;

import javax.ejb.Local;

@Local
public interface UnitTreeCacheFacadeLocal {

	public static final String JNDI_NAME = "rts/UnitTreeCacheFacade/local";
	
	List<Long> getUnitIdTree(long unitId);

	void invalidateCache();

}
