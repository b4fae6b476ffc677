/*
 * Declares the remote view through which clients work with one unit's infoman data, keyed by unit
 * id: they read its current setup, choose or clear the software for a planned update, plan and
 * list scheduled updates, attach configuration bytes to them, and report the start and end of an
 * update. Several reads and creates come in pairs: one variant uses the persisted entity type and
 * the other a separate value type for the same data. The software methods at the end are the only
 * ones not keyed by a unit.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.infoman.software.InfomanSoftware;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.CurrentInfomanSetupValue;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.update.ScheduledInfomanUpdateValue;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;

@Remote
public interface InfomanConfigurationClientFacadeRemote {

	/**
	 * Lookup name for remote clients of this view.
	 */
	static final String JNDI_NAME = "rts/InfomanConfigurationClientFacade/remote";

	/**
	 * 
	 * access methods to the latest available informan setup.
	 * 
	 */
	public InfomanSetup getCurrentInfomanSetup(long unitId)
			throws ObjectNotFoundException, SecurityException;

	public CurrentInfomanSetupValue getCurrentInfomanSetupValue(long unitId)
			throws ObjectNotFoundException, SecurityException;

	/**
	 * The second argument is named as an infoman config template id, not a software id, even
	 * though the getter returns InfomanSoftware.
	 */
	public void setInfomanSoftwareForPlanedUpdate(long unitId, long infomanConfigTemplateId)
			throws ObjectNotFoundException;

	public InfomanSoftware getInfomanSoftwareForPlanedUpdate(long unitId)
			throws ObjectNotFoundException;

	public InfomanSoftwareDescriptionValue getInfomanSoftwareForPlanedUpdateValue(long unitId)
			throws ObjectNotFoundException;

	public void removeInfomanSoftwareFromPlanedUpdate(long unitId)
			throws ObjectNotFoundException;

	/**
	 * Entity and value variants of the same planning step; only these two declare CreateException
	 * for the creation step.
	 */
	public InfomanUpdate createPlanedInfomanUpdate(long unitId, InfomanUpdate update)
			throws CreateException, ObjectNotFoundException, SecurityException;

	public ScheduledInfomanUpdateValue createPlanedInfomanUpdateValue(long unitId,
			ScheduledInfomanUpdateValue updateValue) throws CreateException, ObjectNotFoundException,
			SecurityException;

	public Collection<InfomanUpdate> getPlannedInfomanRemoteUpdates(long unitId)
			throws ObjectNotFoundException, SecurityException;

	public Collection<ScheduledInfomanUpdateValue> getPlannedInfomanRemoteUpdateValues(long unitId)
			throws ObjectNotFoundException, SecurityException;

	public void addConfigurationToInfomanRemoteUpdate(long unitId, long remoteUpdateId,
			byte[] configuration, byte[] keysToUpdate) throws ObjectNotFoundException, SecurityException;

	/**
	 * Unlike addConfigurationToInfomanRemoteUpdate, it takes no update id and returns a long.
	 */
	public long beginInfomanUpdate(long unitId, byte[] configuration, byte[] keysToUpdate)
			throws ObjectNotFoundException, SecurityException;

	/**
	 * The outcome flag comes before the unit id here, the reverse of the argument order used
	 * everywhere else in this view.
	 */
	public void infomanUpdateDone(boolean success, long unitId) throws ObjectNotFoundException;

	/**
	 * The only update method here with no separate unit id argument.
	 */
	public void updateScheduledInfomanUpdate(InfomanUpdate scheduledUpdate)
			throws ObjectNotFoundException;

	/**
	 * These software methods take or return the entity directly and declare no checked exceptions.
	 */
	public void createInfomanSoftware(InfomanSoftware infomanSoftware);

	public void removeInfomanSoftware(InfomanSoftware infomanSoftware);

	public InfomanSoftware getInfomanSoftwareById(long infomanSoftwareId);

}
