/*
 * Local business view of the Zeroconf facade: handling of update and boot messages, listing of all
 * records, and assignment of a device to a unit. JNDI_NAME gives the local lookup path.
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
	public static final String JNDI_NAME = "rts/ZeroconfFacade/local";

	void update(Properties props, EventInfo info);
	void handleBootEvent(Properties props, EventInfo eventInfo);
	List<Zeroconf> getZeroConfUnits();
	/**
	 * Throws ObjectNotFoundException when no record matches the type and serial number.
	 */
	void assignZeroConfDeviceToUnit(final String unitType, final String serialNumber,final long unitId) throws ObjectNotFoundException;

}
