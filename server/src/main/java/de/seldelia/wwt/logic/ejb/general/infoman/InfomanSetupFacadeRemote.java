/*
 * Declares the remote EJB business view of the Infoman setup facade, reachable from other JVMs
 * under its own JNDI_NAME. It matches the local view except that updateCache, writeHistory,
 * extractInfosFromBootMessage, getRequestConfigurationPayload and buildUpdatePayload are not
 * offered, so remote clients cannot call them. Remote EJB calls pass arguments and results by
 * value rather than by reference.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.dataIn.event.EventInfo;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.List;
import java.util.Properties;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

@Remote
public interface InfomanSetupFacadeRemote {

	/**
	 * Remote lookup name. It differs from the local interface's name only in its last segment.
	 */
	public final static String JNDI_NAME = "rts/InfomanSetupFacade/remote";

	public String getOldStyleBootMessage(String bootMessage);

	public void updateSetup(InfomanSetup setup);

	public void infomanBoot(ScanmanMsgHistory msgHistory);

	public void updateConfiguration(long unitId, String version, String newConfigurationChecksum, String errors);

	public String generateConfigurationName(long unitId);

	public void updateConfiguration(ScanmanMsgHistory msgHistory);

	public void updateReport(long updateId, String errors);

	public EventPayload getUpdatePayload(long unitId);

	public void resetInfomanUpdate(long unitId) throws ObjectNotFoundException;

	public byte[] getUpdateResource(Properties payloadProps) throws ObjectNotFoundException;

	public List<InfomanSetup> getAllCurrentInfomanSetups();

	public InfomanSetup getCurrentInfomanSetup(long unitId) throws ObjectNotFoundException;

	public void resetUpToDateFlag(long unitId);

	public List<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftwareValues();

	/**
	 * Declares both ObjectNotFoundException and RemoveException as checked exceptions for callers
	 * to handle.
	 */
	public void deleteInfomanSoftware(long softwareId) throws ObjectNotFoundException, RemoveException;

	/**
	 * Takes a unit id plus start and end timestamps as longs, and declares the checked
	 * FinderException, which callers must handle.
	 */
	public List<InfomanSetupHistory> getConfigurationHistory(long unitId, long startTimestamp, long endTimestamp) throws FinderException;

	public void removeInfomanSetupHistoryEntity(InfomanSetupHistory entity);

	public void removeCurrentInfomanSetupEntity(InfomanSetup entity);

	public List<InfomanSetupHistory> findInfomanHistoryByUnitId(long unitId);

	public void removeInfomanSetupHistoryEntities(long unitId);

	public void updateHardwareSerialNumber(UnitModel unit, Properties props, EventInfo eventInfo);

	public InfomanSetup getByVehicleId(String vehicleId);

}
