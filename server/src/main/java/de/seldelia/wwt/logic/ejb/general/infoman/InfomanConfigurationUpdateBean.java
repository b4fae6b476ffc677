/*
 * Builds scheduled infoman configuration updates. The unit's stored setup configuration is merged
 * with keys to set and keys to remove, and the merged bytes are persisted as a new InfomanUpdate
 * with the scheduled time, the setup's configuration name and the unit id. Remote entry points
 * take unit ids, check that the caller may access each unit, load the unit model and then hand off
 * to the local, model-based createUpdate. The batch variants loop over that single-unit path. Keys
 * are parsed from raw bytes or from a template as Java properties text.
 */
package de.seldelia.wwt.logic.ejb.general.infoman;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.infoman.config.InfomanConfiguration;
import de.seldelia.wwt.datamodel.infoman.InfomanConfigTemplate;
import de.seldelia.wwt.datamodel.infoman.setup.InfomanSetup;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.Local;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Stateless(name = "InfomanConfigurationUpdate")
@Remote(InfomanConfigurationUpdateRemote.class)
@Local(InfomanConfigurationUpdateLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/InfomanConfigurationUpdate")
@JndiRemoteBinding(remoteJndiBinding = "rts/InfomanConfigurationUpdate")
public class InfomanConfigurationUpdateBean implements InfomanConfigurationUpdateLocal,
		InfomanConfigurationUpdateRemote {

	private static final Log log = LogFactory.getLog(InfomanConfigurationUpdateBean.class);
	/**
	 * Used only for the access check in the id-based createUpdate; unitFacadeLocal below has the
	 * same type and loads the unit model.
	 */
	@EJB
	private UnitFacadeLocal adminUnitFacade = null;

	@EJB
	private UnitFacadeLocal unitFacadeLocal;

	/**
	 * Injected before ejbCreate runs, which binds the DAO to it.
	 */
	@PersistenceContext(unitName = "rts")
	EntityManager entityManager = null;

	private ScheduledInfomanUpdateDAO infomanUpdateDAO = null;

	/**
	 * Runs after injection, so entityManager is available. Every createUpdate call persists
	 * through the DAO built here.
	 */
	@PostConstruct
	public void ejbCreate() {

		infomanUpdateDAO = ScheduledInfomanUpdateDAO.newInstance(entityManager);
	}

	@Override
	@Business(viewType = "remote")
	public InfomanUpdate createUpdate(long unitId, long time, String description, boolean force,
			Properties keys, Set<String> keysToRemove) throws InfomanConfigurationUpdateException,
			ObjectNotFoundException, CreateException {
		// the calling user must have access to the unit
		if (!this.adminUnitFacade.hasUserAccessForUnit(unitId)) {
			// SecurityException is unchecked, so it passes the throws clause and stops the call
			// before the unit is loaded or any update is built.
			throw new SecurityException("no access to unit " + unitId);
		}

		UnitModel unit = this.unitFacadeLocal.getUnitModel(unitId);
		return createUpdate(unit, time, description, force, keys, keysToRemove);
	}

	@Override
	@Business(viewType = "remote")
	public Map<Long, InfomanUpdate> createUpdatesRemote(Collection<Long> bootEncircles, long time,
			String description, boolean force, Properties keys, Set<String> keysToRemove)
			throws InfomanConfigurationUpdateException, CreateException, ObjectNotFoundException {
		// Keyed by unit id. If an id appears twice, createUpdate runs twice and the later update
		// replaces the earlier one in the map, although each call created an entity.
		Map<Long, InfomanUpdate> createdUpdates = new HashMap<Long, InfomanUpdate>();
		for (Iterator<Long> it = bootEncircles.iterator(); it.hasNext();) {
			long unitId = it.next().longValue();
			// A failure for any id throws out of the loop, and the updates built for earlier ids
			// are not returned.
			InfomanUpdate update = createUpdate(unitId, time, description, force, keys, keysToRemove);
			createdUpdates.put(Long.valueOf(unitId), update);
		}
		return createdUpdates;
	}

	@Override
	@Business(viewType = "local")
	public Map<Long, InfomanUpdate> createUpdates(Collection<UnitModel> units, long time,
			String description, boolean force, Properties keys, Set<String> keysToRemove)
			throws InfomanConfigurationUpdateException, CreateException {
		// An empty collection returns an empty map, and nothing is created.
		Map<Long, InfomanUpdate> createdUpdates = new HashMap<Long, InfomanUpdate>();
		for (Iterator<UnitModel> it = units.iterator(); it.hasNext();) {
			UnitModel unit = it.next();

			InfomanUpdate update = createUpdate(unit, time, description, force, keys, keysToRemove);
			createdUpdates.put(Long.valueOf(unit.getUnitId()), update);
		}
		return createdUpdates;
	}

	@Override
	@Business(viewType = "local")
	public InfomanUpdate createUpdate(UnitModel unit, long time, String description, boolean force,
			Properties updatedKeys, Set<String> keysToRemove)
			throws InfomanConfigurationUpdateException, CreateException {
		// Runs first, so a missing setup, a configuration that is out of date without force, or an
		// empty configuration throws before any InfomanUpdate is built.
		byte[] updatedConfiguration = updateConfiguration(unit, force, updatedKeys, keysToRemove);

		// Cannot be null here, because updateConfiguration already threw for a missing setup.
		InfomanSetup currentSetup = unit.getInfomanSetup();
		InfomanUpdate updateValue = new InfomanUpdate();
		updateValue.setScheduledTime(time);
		updateValue.setConfiguration(updatedConfiguration);
		updateValue.setConfigurationName(currentSetup.getConfigurationName());
		updateValue.setUnitId(unit.getUnitId());

		// JPA: Persight Section
		this.infomanUpdateDAO.createEntity(updateValue);

		// Returns the same instance that was handed to the DAO.
		return updateValue;
	}

	@Override
	@Business(viewType = "both")
	public Properties parseKeysToUpdate(byte[] templateContent) {
		Properties properties = new Properties();
		// Null content gives an empty Properties rather than an error. A read failure is wrapped
		// in the unchecked EJBException.
		if (templateContent != null) {
			try {
				// load reads ISO 8859-1 properties text; for example, the bytes "a=1\nb=" give a
				// mapped to "1" and b mapped to "".
				properties.load(new ByteArrayInputStream(templateContent));
			} catch (IOException ex) {
				throw new EJBException(ex);
			}
		}
		return properties;
	}

	@Override
	@Business(viewType = "both")
	public Set<String> parseKeysToRemove(byte[] templateContent) {
		// Reuses the properties parser and keeps only the keys, so the content "a=\nb=x" yields
		// {a, b}. Values are ignored, and null content gives an empty set.
		Properties properties = parseKeysToUpdate(templateContent);
		Set<String> keySet = new HashSet<String>();
		for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
			keySet.add((String) it.next());
		}
		return keySet;
	}

	@Override
	@Business(viewType = "local")
	public Set<String> parseKeysToRemove(InfomanConfigTemplate template) {
		// Keys to remove come from the template's keysToRemove bytes, while parseKeysToUpdate
		// below reads its configuration bytes.
		return parseKeysToRemove(template.getKeysToRemove());
	}

	@Override
	@Business(viewType = "local")
	public Properties parseKeysToUpdate(InfomanConfigTemplate template) {
		return parseKeysToUpdate(template.getConfiguration());
	}

	@Override
	@Business(viewType = "local")
	public byte[] updateConfiguration(UnitModel unit, boolean force, Properties updatedKeys,
			Set<String> keysToRemove) throws InfomanConfigurationUpdateException {
		InfomanSetup currentSetup = unit.getInfomanSetup();
		if (currentSetup == null) {
			throw new InfomanConfigurationUpdateException("setup not found");
		}

		// force bypasses only the up-to-date check; a missing setup or an empty configuration
		// still throws.
		if ((!force) && (!currentSetup.getConfigurationUpToDate())) {
			throw new InfomanConfigurationUpdateException("configuration is not up to date");
		}

		byte[] rawConfiguration = currentSetup.getConfiguration();
		if ((rawConfiguration == null) || (rawConfiguration.length == 0)) {
			throw new InfomanConfigurationUpdateException("configuration is not available");
		}

		// The setup's stored bytes are loaded, merged with both key sets and serialized again. The
		// result is what createUpdate stores as the update's configuration.
		InfomanConfiguration configuration = new InfomanConfiguration();
		configuration.setConfiguration(rawConfiguration);
		configuration.merge(updatedKeys, keysToRemove);
		return configuration.getConfiguration();
	}
}
