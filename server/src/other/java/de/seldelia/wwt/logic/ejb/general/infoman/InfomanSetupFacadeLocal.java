/*
 * Local contract for the service that keeps each unit's current infoman setup from incoming boot
 * messages. It also records setup history, builds event payloads for updates and configuration
 * requests, and manages stored software and history records. Boot handling is split into
 * separately callable steps: converting the message, extracting its information, updating the
 * cached setup and writing history. Only the lookup, reset, delete and query methods declare
 * checked exceptions.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.eventbase.EventPayload;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetupHistory;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.scanmanmsg.ScanmanMsgHistory;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

@Local
public interface InfomanSetupFacadeLocal {
	
	static final String JNDI_NAME = "rts/InfomanSetupFacade/local";


	/**
	 * 
	 * converts a boot message to the old style format.
	 * 
	 */
	public abstract String getOldStyleBootMessage(String bootMessage);

	/**
	 * 
	 * updates the cache.
	 * 
	 */
	public abstract boolean updateCache(InfomanSetup cache, ScanmanMsgHistory incoming);

	/**
	 * Takes the same InfomanSetup type that updateCache fills in, so a cached setup can be written
	 * to history after it changes.
	 */
	public abstract void writeHistory(InfomanSetup cacheValue);

	/**
	 * Both boot entry points take the whole ScanmanMsgHistory rather than its text.
	 */
	public abstract void infomanBoot(ScanmanMsgHistory bootMessage);

	public abstract void updateConfiguration(ScanmanMsgHistory bootMessage);

	/**
	 * 
	 * separate and extract the informations from a boot message.
	 * 
	 */
	public abstract Map<String, String> extractInfosFromBootMessage(ScanmanMsgHistory bootMessage);

	public abstract void updateReport(long unitId, String text);

	public abstract EventPayload getUpdatePayload(long unitId);

	/**
	 * Of the three payload methods, each takes a different input: a unit id, a unit model, or a
	 * scheduled update.
	 */
	public abstract EventPayload getRequestConfigurationPayload(UnitModel unit);

	public abstract EventPayload buildUpdatePayload(InfomanUpdate scheduledUpdate);

	/**
	 * Together with getCurrentInfomanSetup and deleteInfomanSoftware, one of the few id-keyed
	 * methods here that declare ObjectNotFoundException.
	 */
	public abstract void resetInfomanUpdate(long unitId) throws ObjectNotFoundException;

	public abstract byte[] getUpdateResource(Properties conf) throws ObjectNotFoundException;

	public abstract List<InfomanSetup> getAllCurrentInfomanSetups();

	public abstract InfomanSetup getCurrentInfomanSetup(long unitId) throws ObjectNotFoundException;

	/**
	 * Declares no exception, unlike resetInfomanUpdate above.
	 */
	public abstract void resetUpToDateFlag(long unitId);

	public abstract List<InfomanSoftwareDescriptionValue> getAvailableInfomanSoftwareValues();

	public abstract void deleteInfomanSoftware(long infomanSoftwareId)
			throws ObjectNotFoundException, RemoveException;

	/**
	 * fromTime and toTime bound the requested period. FinderException is the only checked
	 * exception declared.
	 */
	public abstract List<InfomanSetupHistory> getConfigurationHistory(long unitId, long fromTime,
			long toTime) throws FinderException;

	/**
	 * The removal methods take entity objects, except removeInfomanSetupHistoryEntities, which
	 * takes a unit id.
	 */
	public abstract void removeInfomanSetupHistoryEntity(InfomanSetupHistory entity);

	public abstract void removeCurrentInfomanSetupEntity(InfomanSetup valueClass);

	/**
	 * Unlike getConfigurationHistory, it takes no time range and declares no FinderException.
	 */
	public abstract List<InfomanSetupHistory> findInfomanHistoryByUnitId(long unitId);

	// Delete all history related to unitId
	public abstract void removeInfomanSetupHistoryEntities(long unitId);


}
