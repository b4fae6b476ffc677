/*
 * Remote business view of the zeroconf facade, mirroring the local view, for callers outside the
 * container.
 */
package de.seldelia.wwt.logic.ejb.general.zeroconf;

import de.seldelia.wwt.datamodel.zeroconf.Zeroconf;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;

import java.util.List;
import java.util.Properties;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;

@Remote
public interface ZeroconfFacadeRemote {
	static final public String JNDI_NAME = "rts/ZeroconfFacade/remote";

	void initializeTimer();

	void update(Properties event, EventInfo eventInfo);

	void handleBootEvent(Properties event, EventInfo eventInfo);
	
	List<Zeroconf> getZeroConfUnits();

	/**
	 * Throws ObjectNotFoundException when no record matches the serial number and device type.
	 */
	void assignZeroConfDeviceToUnit(String deviceType, String serialNumber, long unitId) throws ObjectNotFoundException;

	void cleanupCache();

	Zeroconf getById(int id);
}
