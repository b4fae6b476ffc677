/*
 * Local business view of the zeroconf facade, with the same operations as the remote view; the
 * bean implements both, so callers get the same record handling through either.
 */
package de.seldelia.wwt.logic.ejb.general.zeroconf;

import de.seldelia.wwt.datamodel.zeroconf.Zeroconf;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;

import java.util.List;
import java.util.Properties;

import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;

@Local
public interface ZeroconfFacadeLocal {
	static final public String JNDI_NAME = "rts/ZeroconfFacade/local"; 

	/**
	 * Each call adds another cleanup timer that fires every six hours.
	 */
	void initializeTimer();
	
	void update(Properties event, EventInfo eventInfo);

	void handleBootEvent(Properties event, EventInfo eventInfo);
	
	List<Zeroconf> getZeroConfUnits();

	void assignZeroConfDeviceToUnit(String deviceType, String serialNumber, long unitId) throws ObjectNotFoundException;
	
	void cleanupCache();
	
	Zeroconf getById(int id);
}
