/*
 * Remote contract of the setup service and a subset of the local one. It leaves out cache
 * updating, history writing, boot-message extraction, and the payload builders that take a unit
 * model or a scheduled update. It keeps the boot entry points, update reporting, setup queries,
 * and software and history removal. Each signature here matches its local counterpart.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.List;
import java.util.Properties;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.RemoveException;

@Remote
public interface InfomanSetupFacadeRemote {

	static final String JNDI_NAME = "rts/InfomanSetupFacade/remote";

	/**
	 * 
	 * converts a boot message to the old style format.
	 * 
	 */
	public String getOldStyleBootMessage(String bootMessage);

	public void infomanBoot(ScanmanMsgHistory bootMessage);

	public void updateConfiguration(ScanmanMsgHistory bootMessage);

	public void updateReport(long unitId, String text);

	/**
	 * The only payload method offered remotely, and it is keyed by unit id.
	 */
	public EventPayload getUpdatePayload(long unitId);

	public void resetInfomanUpdate(long unitId) throws ObjectNotFoundException;

	/**
	 * The only lookup keyed by a Properties object rather than an id.
	 */
	public byte[] getUpdateResource(Properties conf) throws ObjectNotFoundException;

	public List<InfomanSetup> getAllCurrentInfomanSetups();

	public InfomanSetup getCurrentInfomanSetup(long unitId) throws ObjectNotFoundException;

	public void resetUpToDateFlag(long unitId);

	public List<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftwareValues();

	public void deleteInfomanSoftware(long infomanSoftwareId)
			throws ObjectNotFoundException, RemoveException;

	public List<InfomanSetupHistory> getConfigurationHistory(long unitId, long fromTime,
			long toTime) throws FinderException;

	/**
	 * Takes entity objects, such as those from the queries above, rather than ids.
	 */
	public abstract void removeInfomanSetupHistoryEntity(InfomanSetupHistory entity);

	public abstract void removeCurrentInfomanSetupEntity(InfomanSetup valueClass);

	public abstract List<InfomanSetupHistory> findInfomanHistoryByUnitId(long unitId);

	// Delete all history related to unitId
	public abstract void removeInfomanSetupHistoryEntities(long unitId);
}
